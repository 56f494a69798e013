// Stand-in for the app's backend, written for this project: a small HTTP server on 127.0.0.1
// that answers the Retrofit endpoints under /api/{lang}/ and serves placeholder images.
package com.oblania.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public class Server {
    /** An error answer: errorCode, errorMsg and optional data, as the app's checkers read them. */
    public static class ApiError extends RuntimeException {
        final int code; final JsonElement data;
        ApiError(int code, String msg) { this(code, msg, null); }
        ApiError(int code, String msg, JsonElement data) { super(msg); this.code = code; this.data = data; }
    }

    /** One request: language, merged query and form parameters, caller's device. */
    public static class Req {
        String lang, host; Map<String, String> p = new HashMap<>();
        int okCode = 0; String okMsg = "";
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { return !s(k).isEmpty(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (Exception e) { return def; } }
        String uuid() { return s("uuid"); }
    }

    interface Handler { JsonElement handle(Req r); }

    static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    static void get(String path, Handler h) { ROUTES.put("GET " + path, h); }
    static void post(String path, Handler h) { ROUTES.put("POST " + path, h); }

    static Data data;
    static State state;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", System.getProperty("port", "8018"))));
    }

    /** Loads the data, serves on the given port (0: any free one) and returns the running server. */
    public static HttpServer start(int port) throws Exception {
        String file = System.getProperty("stub.data", "");
        Path path = null;
        for (String c : new String[]{file, "data.json", "stubs/server/data.json"})
            if (!c.isEmpty() && Files.exists(Paths.get(c))) { path = Paths.get(c); break; }
        if (path == null) throw new FileNotFoundException("data.json not found (set -Dstub.data=...)");
        data = new Data(JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject());
        state = new State(data);
        AccountApi.register();
        ForumApi.register();
        RacingApi.register();
        ContentApi.register();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Server::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("Stub backend on http://127.0.0.1:" + server.getAddress().getPort() + "/api/ (" + ROUTES.size() + " endpoints, data " + path + ")");
        return server;
    }

    static void serve(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().getPath();
            if (uri.startsWith("/img/")) { png(ex, uri); return; }
            if (uri.startsWith("/media/") || uri.startsWith("/app/")) { media(ex, uri); return; }
            if (!uri.startsWith("/api/")) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
            String[] parts = uri.substring(5).split("/", 2);
            if (parts.length < 2) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
            Req r = new Req();
            r.lang = parts[0];
            String h = ex.getRequestHeaders().getFirst("Host");
            r.host = h == null || h.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            if ("POST".equals(ex.getRequestMethod()))
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.p);
            Handler handler = ROUTES.get(ex.getRequestMethod() + " " + parts[1]);
            if (handler == null) { send(ex, 404, "application/json", envelope(1, "Unknown endpoint " + parts[1], null, r).getBytes(StandardCharsets.UTF_8)); return; }
            String body;
            long t0 = System.nanoTime();
            try {
                if (!r.uuid().isEmpty()) state.touchDevice(r.uuid());
                JsonElement d;
                synchronized (state) { d = handler.handle(r); }
                body = envelope(r.okCode, r.okMsg, d, r, t0);
            } catch (ApiError e) {
                body = envelope(e.code, e.getMessage(), e.data, r, t0);
            }
            System.out.println(ex.getRequestMethod() + " " + uri + " -> " + (body.length() > 160 ? body.substring(0, 160) + "..." : body));
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally { ex.close(); }
    }

    static String envelope(int code, String msg, JsonElement d, Req r) { return envelope(code, msg, d, r, System.nanoTime()); }

    static String envelope(int code, String msg, JsonElement d, Req r, long t0) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code == 0 || code == 103 ? "success" : "fail");
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg == null ? "" : msg);
        if (d != null && !d.isJsonNull()) o.add("data", finish(d, r));
        o.addProperty("currentDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.addProperty("processTime", String.format(Locale.ROOT, "%.4f", (System.nanoTime() - t0) / 1e9));
        return GSON.toJson(o);
    }

    /** Resolves {en,tc,sc} texts to the request language and makes server paths absolute. */
    static JsonElement finish(JsonElement e, Req r) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(finish(x, r));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (isText(o)) return new JsonPrimitive(text(o, r.lang));
            JsonObject n = new JsonObject();
            for (Map.Entry<String, JsonElement> m : o.entrySet()) n.add(m.getKey(), finish(m.getValue(), r));
            return n;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString()) {
            String s = p.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/media/") || s.startsWith("/app/")) return new JsonPrimitive("http://" + r.host + s);
        }
        return e;
    }

    static boolean isText(JsonObject o) {
        if (o.size() == 0 || !o.has("en")) return false;
        for (String k : o.keySet()) if (!k.equals("en") && !k.equals("tc") && !k.equals("sc")) return false;
        return true;
    }

    /** The text of a localized value for a language: sc falls back to tc, then en. */
    static String text(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonObject()) return e.getAsString();
        JsonObject o = e.getAsJsonObject();
        for (String k : "en".equals(lang) ? new String[]{"en"} : "sc".equals(lang) ? new String[]{"sc", "tc", "en"} : new String[]{"tc", "en"})
            if (o.has(k)) return o.get(k).getAsString();
        return o.get("en").getAsString();
    }

    static void parseForm(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    /** A picture a member posted, else a solid-colour PNG whose colour and size follow from the path, e.g. /img/horse/E100.png. */
    static void png(HttpExchange ex, String uri) throws IOException {
        byte[] picture;
        synchronized (state) { picture = state.pictures.get(uri); }
        if (picture != null) { send(ex, 200, "image/jpeg", picture); return; }
        int hash = uri.hashCode();
        int w = uri.contains("/venue/") || uri.contains("/game/") || uri.contains("/vip/") || uri.contains("/poster/") ? 320 : 160;
        int h = w == 320 ? 180 : 160;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (hash & 0xBFBFBF);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        send(ex, 200, "image/png", bo.toByteArray());
    }

    /** Video, live and download links point here; they answer with a small placeholder. */
    static void media(HttpExchange ex, String uri) throws IOException {
        if (uri.endsWith(".m3u8")) {
            send(ex, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-ENDLIST\n".getBytes());
        } else {
            send(ex, 200, "text/plain; charset=utf-8", ("Placeholder for " + uri + " served by the stand-in backend.\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- small JSON builders shared by the handlers ----

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(j(x)); return a; }
        throw new IllegalArgumentException("no JSON for " + v.getClass());
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) if (kv[k + 1] != null) o.add((String) kv[k], j(kv[k + 1]));
        return o;
    }

    static JsonArray arr(Collection<?> c) { return (JsonArray) j(c); }
}
