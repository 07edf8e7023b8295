package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the backend's CEM profile endpoint: gives each new set of PNRs ("pnrs" in the
 * posted body) a profile id, the same set the same id, and answers it as "profileID".
 */
public final class CemProfiles implements HttpHandler {
    private final Map<Set<String>, String> profiles = new HashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Set<String> pnrs = new TreeSet<>();
        try {
            JSONArray array = new JSONObject(BackendServer.body(exchange)).getJSONArray("pnrs");
            for (int i = 0; i < array.length(); i++) {
                pnrs.add(array.getString(i));
            }
        } catch (JSONException e) {
            pnrs.clear();
        }
        if (pnrs.isEmpty()) {
            BackendServer.respond(exchange, 400, "{\"error\":\"no PNRs\"}");
            return;
        }
        String id;
        synchronized (profiles) {
            id = profiles.computeIfAbsent(pnrs, set -> "CEM-" + (profiles.size() + 1));
        }
        BackendServer.respond(exchange, 200, new JSONObject(Map.of("profileID", id)).toString());
    }

    /** The profile id given to this set of PNRs, or null. */
    public String profileId(String... pnrs) {
        synchronized (profiles) {
            return profiles.get(new TreeSet<>(Arrays.asList(pnrs)));
        }
    }
}
