/*
 * Serves PNGs registered by put, matched on the request path's last segment; unknown names get a
 * 404 JSON error.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the backend's images (loyalty cards, home backgrounds per country code): serves
 * the PNGs it was given, by file name.
 */
public final class ImageFiles implements HttpHandler {
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public void put(String fileName, byte[] png) {
        images.put(fileName, png);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] png = images.get(path.substring(path.lastIndexOf('/') + 1));
        if (png == null) {
            BackendServer.respond(exchange, 404, "{\"error\":\"no such image\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }
}
