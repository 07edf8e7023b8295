package parser

import model.Flight
import model.Trip
import org.json.JSONArray

object TripListParser {
    /**
     * A trip list, a JSON array of trips ({"id", "departureDate", "flights": [{"date"}]}, dates in
     * epoch milliseconds), as trips.
     */
    @JvmStatic
    fun parse(tripList: String): ArrayList<Trip> {
        val trips = JSONArray(tripList)
        return (0 until trips.length()).mapTo(ArrayList()) { i ->
            val trip = trips.getJSONObject(i)
            val flights = trip.optJSONArray("flights") ?: JSONArray()
            Trip(
                trip.optString("id", null),
                (0 until flights.length()).map { Flight(flights.getJSONObject(it).getLong("date")) },
                trip.optLong("departureDate")
            )
        }
    }
}
