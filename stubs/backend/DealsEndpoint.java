package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fare deals (GET): {"deals": [...]} with the deals that were put in.
 */
public final class DealsEndpoint implements HttpHandler {
    private final List<String> deals = new ArrayList<>();

    /** Adds a deal, a JSON object (origin, destination, fare, expiryDate). */
    public synchronized void addDeal(String dealJson) {
        deals.add(dealJson);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        BackendServer.respond(exchange, 200, "{\"deals\":[" + String.join(",", deals) + "]}");
    }
}
