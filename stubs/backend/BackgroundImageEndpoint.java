package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Home background images (GET .../{COUNTRY_CODE}.png): the PNG put in for the country, 404 for
 * another.
 */
public final class BackgroundImageEndpoint implements HttpHandler {
    private final Map<String, byte[]> images = new HashMap<>();

    public synchronized void put(String countryCode, byte[] png) {
        images.put(countryCode, png);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] png = images.get(path.substring(path.lastIndexOf('/') + 1).replace(".png", ""));
        if (png == null) {
            BackendServer.respond(exchange, 404, "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }
}
