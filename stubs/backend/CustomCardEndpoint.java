package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom card content (GET any path under its context): the content put in for the path, 404
 * for another. It records the path and request headers of each request.
 */
public final class CustomCardEndpoint implements HttpHandler {
    private final Map<String, String> contents = new HashMap<>();
    private final List<String> requests = new ArrayList<>();

    public synchronized void put(String path, String content) {
        contents.put(path, content);
    }

    /** "path header-name=value ..." of each request received, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        StringBuilder request = new StringBuilder(path);
        exchange.getRequestHeaders().forEach((name, values) -> request.append(' ').append(name.toLowerCase())
                .append('=').append(String.join(",", values)));
        requests.add(request.toString());
        String content = contents.get(path);
        BackendServer.respond(exchange, content == null ? 404 : 200, content == null ? "" : content);
    }
}
