package model

/** The booking references registered for 15below notifications. */
data class Below15BookingReferences(val references: List<String> = emptyList())
