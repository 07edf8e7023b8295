package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Flight status (POST with departureDate and flightKey, or departureCity and arrivalCity):
 * {"flightStatus": [...]} with the statuses put in that match every field of the request.
 */
public final class FlightStatusEndpoint implements HttpHandler {
    private final List<JSONObject> statuses = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    /**
     * Adds a status: flightKey, departureDate (yyyy-MM-dd), departureCity, arrivalCity, status,
     * departureTime, arrivalTime, terminal, gate.
     */
    public synchronized void addStatus(String statusJson) {
        try {
            statuses.add(new JSONObject(statusJson));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The bodies of the requests received, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String body = BackendServer.body(exchange);
        requests.add(body);
        try {
            JSONObject request = new JSONObject(body);
            JSONArray found = new JSONArray();
            for (JSONObject status : statuses) {
                boolean matches = true;
                for (Iterator<String> fields = request.keys(); fields.hasNext(); ) {
                    String field = fields.next();
                    matches &= request.getString(field).equals(status.optString(field));
                }
                if (matches) {
                    found.put(status);
                }
            }
            BackendServer.respond(exchange, 200, new JSONObject().put("flightStatus", found).toString());
        } catch (JSONException e) {
            BackendServer.respond(exchange, 400, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }
}
