package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Trip refresh (POST {bookingRef, lastName}): the trip the backend holds for the booking, or
 * "{}" when it holds none.
 */
public final class TripRefreshEndpoint implements HttpHandler {
    private final TripStore trips = new TripStore();

    /** Holds a trip, a JSON object with its bookingRef and lastName. */
    public void putTrip(String tripJson) {
        trips.put(tripJson);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String trip = trips.find(BackendServer.body(exchange));
        BackendServer.respond(exchange, 200, trip == null ? "{}" : trip);
    }
}
