/*
 * One HTTPS server on localhost, created once per JVM at the port taken from the "host" setting,
 * routes each path prefix to a handler object that keeps the data tests put in or read back. Its
 * certificate is made by keytool in a per-process temp folder and set as this JVM's default trust
 * store and SSL context, so HTTPS clients in the same JVM accept it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the airline's backend, which the app reaches over HTTPS at its "host" setting: a
 * small HTTPS server on this machine (JDK HttpsServer) with the endpoints the app's jobs call.
 * It makes a self-signed certificate for localhost with the JDK's keytool and has this JVM trust
 * it, as a device would trust the backend's certificate. It answers from the data it was started
 * with or was sent.
 */
public final class BackendServer {
    private static BackendServer running;

    private final HttpsServer server;
    public final Below15Registrations below15Registrations = new Below15Registrations();
    public final CemProfiles cemProfiles = new CemProfiles();
    public final DealsEndpoint deals = new DealsEndpoint();
    public final TripStore trips = new TripStore();
    public final FlightStatusEndpoint flightStatus = new FlightStatusEndpoint();
    public final CustomCardEndpoint customCards = new CustomCardEndpoint();
    public final ImageFiles backgrounds = new ImageFiles();
    public final LoyaltyLogin loyaltyLogin = new LoyaltyLogin();
    public final ImageFiles loyaltyCardImages = new ImageFiles();

    private BackendServer(int port) throws Exception {
        SSLContext ssl = selfSignedContext();
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/merciClientWS/api/mobile/15belowRegistration", below15Registrations);
        server.createContext("/merciClientWS/api/mobile/cemProfile", cemProfiles);
        server.createContext("/deals", deals);
        server.createContext("/trip/refresh", new TripRefreshEndpoint(trips));
        server.createContext("/trip/retrieve", new TripRetrieveEndpoint(trips));
        server.createContext("/flight/status", flightStatus);
        server.createContext("/cards/", customCards);
        server.createContext("/backgrounds/", backgrounds);
        server.createContext("/merciClientWS/api/mobile/loyaltyLogin", loyaltyLogin);
        server.createContext("/images/loyaltyCards/", loyaltyCardImages);
        server.start();
    }

    /** Starts the server for a "host:port" setting, or returns the one already running. */
    public static synchronized BackendServer start(String hostAndPort) throws Exception {
        if (running == null) {
            running = new BackendServer(Integer.parseInt(hostAndPort.substring(hostAndPort.lastIndexOf(':') + 1)));
        }
        return running;
    }

    private static SSLContext selfSignedContext() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "backend-stub-" + ProcessHandle.current().pid());
        File store = new File(dir, "localhost.p12");
        char[] password = "changeit".toCharArray();
        if (!store.exists()) {
            dir.mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "30", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                    "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        // Clients in this JVM (HttpsURLConnection and libraries that read the trust store) trust
        // the certificate.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return context;
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
