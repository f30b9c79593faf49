// Stand-in for the app's backend: a small loopback HTTP server that answers the app's "api" posts
// from an in-memory copy of stubs/server/data.json. Not the real service.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/** The server: decoding, routing to {@link Api}, image and file serving. */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final HttpServer http;
    final Api api;
    /** The form fields of every api call received, in order (tests read what reached the server). */
    private final java.util.List<Map<String, String>> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StubServer(int port, Path dataFile, String mode) throws IOException {
        JsonObject db = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api = new Api(db, mode);
        api.base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the loopback port (0 = a free one) with a fresh copy of the data file. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        return start(port, dataFile, null);
    }

    /** As {@link #start(int, Path)}; mode (normal, audit, audit2, next) overrides the data file's market init mode. */
    public static StubServer start(int port, Path dataFile, String mode) throws IOException {
        return new StubServer(port, dataFile == null ? Path.of("stubs/server/data.json") : dataFile, mode);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return api.base + "/";
    }

    /** The fields of each call received so far whose "api" is the given one. */
    public java.util.List<Map<String, String>> calls(String apiName) {
        return calls.stream().filter(c -> apiName.equals(c.get("api"))).collect(java.util.stream.Collectors.toList());
    }

    public void stop() {
        http.stop(0);
    }

    /** args: [port] [data file] [mode]. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787,
                Path.of(args.length > 1 ? args[1] : "stubs/server/data.json"), args.length > 2 ? args[2] : null);
        System.out.println("stub server at " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/") && path.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + path.substring(7) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                // Any GET under /files/ that does not end in .html gets 64 KiB of filler bytes
                // made from the position and the path length rather than stored content, so a
                // download only shows that a body of that size arrived.
                byte[] b = new byte[64 * 1024];
                for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + path.length());
                send(ex, 200, "application/vnd.android.package-archive", b);
            } else if ("POST".equals(ex.getRequestMethod())) {
                Map<String, String> p = params(ex);
                calls.add(p);
                String reply;
                synchronized (api) {
                    reply = GSON.toJson(api.call(p));
                }
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // A RuntimeException from decoding or from the api is answered as HTTP 200 with a
            // status of error, and its text goes in msg.
            JsonObject o = new JsonObject();
            o.addProperty("status", "error");
            o.addProperty("msg", "server error: " + e);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A solid-colour PNG whose colour follows the file name: 48 px square, or the size the name ends with (_1080x1920.png). */
    private static byte[] png(String path) throws IOException {
        java.util.regex.Matcher size = java.util.regex.Pattern.compile("_(\\d+)x(\\d+)\\.png$").matcher(path);
        boolean sized = size.find();
        int w = sized ? Integer.parseInt(size.group(1)) : 48;
        int h = sized ? Integer.parseInt(size.group(2)) : 48;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Query params, then form fields (url-encoded or multipart), then the decoded Base64 "data" field. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        urlDecode(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
        } else if (type.contains("json")) {
            JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(e -> p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else {
            urlDecode(new String(body, StandardCharsets.UTF_8), p);
        }
        String data = p.get("data");
        if (data != null && !data.isEmpty()) {
            String s;
            try {
                s = new String(Base64.getMimeDecoder().decode(data.replace(' ', '+')), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                s = data.trim();
            }
            if (s.startsWith("{")) {
                JsonParser.parseString(s).getAsJsonObject().entrySet()
                        .forEach(e -> p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else if (s.contains("=")) {
                urlDecode(s, p);
            }
        }
        return p;
    }

    private static void urlDecode(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become fields; a file part becomes a field holding the URL of an image this server serves. */
    private void multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) {
                // The uploaded bytes are dropped and the field gets the URL of a generated image
                // instead. Each file part takes the next api.uploads number, so two files in one
                // post give upload_0 and upload_1 when the counter starts at 0.
                p.put(m.group(1), "/img/upload_" + (api.uploads++) + ".png");
            } else {
                p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static JsonPrimitive str(Object o) {
        return new JsonPrimitive(String.valueOf(o));
    }

    static JsonElement copy(JsonElement e) {
        return e == null ? null : e.deepCopy();
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
