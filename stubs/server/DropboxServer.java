/*
 * Answers only POST /2/files/upload on the loopback address, one request at a time. The mode in
 * Dropbox-API-Arg is ignored, so an upload always overwrites the stored path and bumps one
 * revision counter shared by all paths.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * REPLACEMENT for the Dropbox API server (which cannot be had): a small HTTP server on this
 * machine that serves the upload endpoint (/2/files/upload) the app calls, keeping each file's
 * content in memory under its path. Requests without a bearer token are refused.
 */
public class DropboxServer {

    private final HttpServer server;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int revision = 0;

    public DropboxServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored files by path, in the order they were first uploaded. */
    public synchronized Map<String, String> files() {
        Map<String, String> copy = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            copy.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
        }
        return copy;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] body = DriveServer.readAll(exchange.getRequestBody());
            // A bare "Bearer " is refused, but any other token passes unchecked.
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
                send(exchange, 401, "{\"error_summary\":\"invalid_access_token/\",\"error\":{\".tag\":\"invalid_access_token\"}}");
                return;
            }
            if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals("/2/files/upload")) {
                send(exchange, 404, "{\"error_summary\":\"not_found/\"}");
                return;
            }
            // A missing or malformed Dropbox-API-Arg header throws here, and no JSON error is
            // sent, unlike Dropbox.
            JsonObject arg = JsonParser.parseString(exchange.getRequestHeaders().getFirst("Dropbox-API-Arg")).getAsJsonObject();
            String path = arg.get("path").getAsString();
            files.put(path, body);
            revision++;

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String now = format.format(new Date());
            JsonObject metadata = new JsonObject();
            metadata.addProperty("name", path.substring(path.lastIndexOf('/') + 1));
            // The id is only a hash of the path as given, and rev counts uploads server-wide in
            // nine hex digits; for example, the third upload gives 000000003.
            metadata.addProperty("id", "id:" + Integer.toHexString(path.hashCode()));
            metadata.addProperty("client_modified", now);
            metadata.addProperty("server_modified", now);
            metadata.addProperty("rev", String.format(Locale.US, "%09x", revision));
            metadata.addProperty("size", body.length);
            metadata.addProperty("path_lower", path.toLowerCase(Locale.US));
            metadata.addProperty("path_display", path);
            send(exchange, 200, metadata.toString());
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
