/*
 * Answers Drive v3 calls on the loopback address one request at a time, because handle and files()
 * share one lock over the id counter and the file map. The replies copy Drive's JSON shapes but
 * ignore search, paging and field parameters, and the resumable upload's session id is just the
 * file id.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * REPLACEMENT for the Google Drive server (which cannot be had): a small HTTP server on this
 * machine that keeps files in memory and serves the Drive v3 calls the app makes: files list,
 * create, get (metadata or content), delete, and content update through the resumable upload.
 * Requests without a bearer token are refused.
 */
public class DriveServer {

    private static final String FILES = "/drive/v3/files";
    private static final String UPLOAD = "/upload/drive/v3/files/";

    /** One stored file: its metadata and its content. */
    public static class Entry {
        public final String id;
        public String name;
        public String mimeType;
        public JsonArray parents = new JsonArray();
        public byte[] content = new byte[0];

        Entry(String id) {
            this.id = id;
        }

        public String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final Map<String, Entry> files = new LinkedHashMap<>();
    private int nextId = 1;

    public DriveServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored files, in the order they were created. */
    public synchronized List<Entry> files() {
        return new ArrayList<>(files.values());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Any text after "Bearer ", even none, passes here; Drive would refuse an invalid
            // token.
            if (auth == null || !auth.startsWith("Bearer ")) {
                send(exchange, 401, error(401, "Login Required"));
                return;
            }
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                method = override;
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            byte[] body = readAll(in);

            if (path.equals(FILES) && method.equals("GET")) {
                JsonArray list = new JsonArray();
                for (Entry entry : files.values()) {
                    list.add(toJson(entry));
                }
                JsonObject result = new JsonObject();
                result.addProperty("kind", "drive#fileList");
                result.add("files", list);
                send(exchange, 200, result);
            } else if (path.equals(FILES) && method.equals("POST")) {
                // Ids run f1, f2, f3 and so on and are never reused, since deleting a file does
                // not lower nextId.
                Entry entry = new Entry("f" + nextId++);
                applyMetadata(entry, body);
                files.put(entry.id, entry);
                send(exchange, 200, toJson(entry));
            } else if (path.startsWith(FILES + "/")) {
                Entry entry = files.get(path.substring(FILES.length() + 1));
                if (entry == null) {
                    send(exchange, 404, error(404, "File not found"));
                } else if (method.equals("DELETE")) {
                    files.remove(entry.id);
                    exchange.sendResponseHeaders(204, -1);
                } else if (query != null && query.contains("alt=media")) {
                    exchange.getResponseHeaders().set("Content-Type", entry.mimeType == null ? "application/octet-stream" : entry.mimeType);
                    exchange.sendResponseHeaders(200, entry.content.length == 0 ? -1 : entry.content.length);
                    exchange.getResponseBody().write(entry.content);
                } else {
                    send(exchange, 200, toJson(entry));
                }
            } else if (path.startsWith(UPLOAD)) {
                // Any HTTP method is taken on the upload path; only the query decides which upload
                // step runs.
                Entry entry = files.get(path.substring(UPLOAD.length()));
                if (entry == null) {
                    send(exchange, 404, error(404, "File not found"));
                } else if (query != null && query.contains("upload_id=")) {
                    // Second step of the resumable upload: the body is the whole content.
                    entry.content = body;
                    send(exchange, 200, toJson(entry));
                } else if (query != null && query.contains("uploadType=resumable")) {
                    // First step: the body is the metadata; the content goes to the session URL.
                    applyMetadata(entry, body);
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    exchange.getResponseHeaders().set("Location", "http://" + host + path
                            + "?uploadType=resumable&upload_id=" + entry.id);
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    entry.content = body;
                    send(exchange, 200, toJson(entry));
                }
            } else {
                send(exchange, 404, error(404, "Not found"));
            }
        } catch (RuntimeException e) {
            // A malformed body, such as metadata that is not a JSON object, ends here as 400
            // carrying the exception's text rather than Drive's error details.
            send(exchange, 400, error(400, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void applyMetadata(Entry entry, byte[] body) {
        if (body.length == 0) {
            return;
        }
        JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (json.has("name")) {
            entry.name = json.get("name").getAsString();
        }
        if (json.has("mimeType")) {
            entry.mimeType = json.get("mimeType").getAsString();
        }
        if (json.has("parents")) {
            entry.parents = json.getAsJsonArray("parents");
        }
    }

    private static JsonObject toJson(Entry entry) {
        JsonObject json = new JsonObject();
        json.addProperty("kind", "drive#file");
        json.addProperty("id", entry.id);
        json.addProperty("name", entry.name);
        json.addProperty("mimeType", entry.mimeType);
        json.add("parents", entry.parents);
        return json;
    }

    private static JsonObject error(int code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("message", message);
        JsonObject json = new JsonObject();
        json.add("error", inner);
        return json;
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
