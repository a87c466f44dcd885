package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-ins for the two servers the app calls, which cannot be had here, each on this machine at the
 * port of the URL the app's settings give: the settings API, which serves the settings JSON from a
 * file it is given, and the licence server, which refuses every licence name.
 */
public final class StandInServer {

    private StandInServer() {
    }

    /** Serves the settings JSON of the file, read at each request. */
    public static HttpServer settings(String apiUrl, Path json) throws IOException {
        return serve(apiUrl, () -> Files.readAllBytes(json));
    }

    /** Answers every licence request with a licence that is not in force. */
    public static HttpServer license(String licenseUrl) throws IOException {
        return serve(licenseUrl, () -> "{\"active\":false}".getBytes(StandardCharsets.UTF_8));
    }

    private interface Body {
        byte[] read() throws IOException;
    }

    private static HttpServer serve(String url, Body body) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(url).getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.read();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
