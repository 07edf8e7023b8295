package model

/** One flight of a trip, with its date in epoch milliseconds. */
data class Flight(val date: Long)
