package model

/** The booking references (PNRs) of the user's trips. */
data class BookingReferences(val references: List<String> = emptyList())
