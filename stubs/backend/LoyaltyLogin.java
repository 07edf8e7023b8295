package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the backend's loyalty login: signs in the accounts it was given ("userId" and
 * "pin" in the posted body) and answers their expiring miles ("expiringMiles", "expiryDate");
 * any other account gets an error.
 */
public final class LoyaltyLogin implements HttpHandler {
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();

    /** Adds a member account with the miles that expire on expiryDate (yyyy-MM-dd). */
    public void addAccount(String userId, String pin, String expiringMiles, String expiryDate) {
        accounts.put(userId + "\n" + pin,
                new JSONObject(Map.of("expiringMiles", expiringMiles, "expiryDate", expiryDate)));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject account;
        try {
            JSONObject login = new JSONObject(BackendServer.body(exchange));
            account = accounts.get(login.getString("userId") + "\n" + login.getString("pin"));
        } catch (JSONException e) {
            account = null;
        }
        if (account == null) {
            BackendServer.respond(exchange, 401, "{\"error\":\"invalid account or PIN\"}");
        } else {
            BackendServer.respond(exchange, 200, account.toString());
        }
    }
}
