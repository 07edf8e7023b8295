package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The bookings the backend holds, by booking reference and last name (case ignored).
 */
public final class TripStore {
    private final Map<String, String> trips = new HashMap<>();

    /** Holds a trip, a JSON object with its bookingRef and lastName. */
    public synchronized void put(String tripJson) {
        try {
            JSONObject trip = new JSONObject(tripJson);
            trips.put(key(trip.getString("bookingRef"), trip.getString("lastName")), tripJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The trip of the request's booking ({bookingRef, lastName}), or null. */
    synchronized String find(String requestJson) throws IOException {
        try {
            JSONObject request = new JSONObject(requestJson);
            return trips.get(key(request.getString("bookingRef"), request.getString("lastName")));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String key(String bookingRef, String lastName) {
        return bookingRef.toUpperCase(Locale.ROOT) + "/" + lastName.toUpperCase(Locale.ROOT);
    }
}
