package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Trip refresh (POST {bookingRef, lastName}): the trip the backend holds for the booking, or
 * "{}" when it holds none.
 */
public final class TripRefreshEndpoint implements HttpHandler {
    private final TripStore trips;

    TripRefreshEndpoint(TripStore trips) {
        this.trips = trips;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String trip = trips.find(BackendServer.body(exchange));
        BackendServer.respond(exchange, 200, trip == null ? "{}" : trip);
    }
}
