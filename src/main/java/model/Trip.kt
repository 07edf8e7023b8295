package model

/** A booked trip: its id (the PNR), its flights and its departure time in epoch milliseconds. */
data class Trip(val id: String?, val flights: List<Flight>, val departureDate: Long)
