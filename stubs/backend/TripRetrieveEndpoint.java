package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Trip retrieve (POST {bookingRef, lastName, ...}): {"trip": ...} for a booking the backend
 * holds, else {"errors": [...]} saying it found none.
 */
public final class TripRetrieveEndpoint implements HttpHandler {
    private final TripStore trips;

    TripRetrieveEndpoint(TripStore trips) {
        this.trips = trips;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String trip = trips.find(BackendServer.body(exchange));
        BackendServer.respond(exchange, 200, trip == null
                ? "{\"errors\":[{\"code\":\"TRIP_NOT_FOUND\",\"detail\":\"No booking matches this reference and name\"}]}"
                : "{\"trip\":" + trip + "}");
    }
}
