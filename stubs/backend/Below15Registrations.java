package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the backend's 15below registration endpoint (POST with query SITE and LANGUAGE):
 * keeps the registrations it was sent, per trip and token. The payload's "type" says PUT (register,
 * StatusCode 201) or DELETE (remove a held registration, StatusCode 204).
 */
public final class Below15Registrations implements HttpHandler {
    private final Map<String, JSONObject> registrations = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        JSONObject payload;
        try {
            payload = new JSONObject(BackendServer.body(exchange));
        } catch (JSONException e) {
            payload = null;
        }
        if (payload == null || query == null || !query.contains("SITE=") || !query.contains("LANGUAGE=")) {
            BackendServer.respond(exchange, 400, "{\"StatusCode\":\"400\"}");
            return;
        }
        String key = payload.optString("tripId") + '|' + payload.optString("token");
        String type = payload.optString("type");
        if (type.equals("PUT")) {
            registrations.put(key, payload);
            BackendServer.respond(exchange, 201, "{\"StatusCode\":\"201\"}");
        } else if (type.equals("DELETE") && registrations.remove(key) != null) {
            BackendServer.respond(exchange, 200, "{\"StatusCode\":\"204\"}");
        } else {
            BackendServer.respond(exchange, 404, "{\"StatusCode\":\"404\"}");
        }
    }

    /** The payload held for a trip and token, or null. */
    public JSONObject registration(String tripId, String token) {
        return registrations.get(tripId + '|' + token);
    }
}
