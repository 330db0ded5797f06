/*
 * Stand-in for the app's backend (ApiClient's https://api.guitarlessons.example/v5/), which can't be
 * had. A small HTTP server on the loopback address that serves the endpoints the app calls, doing
 * the work on its own state in memory (Store), seeded from seed.json.
 */
package com.nortaza.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes "METHOD path" to handlers. Every path lives under /v5/ like the app's base URL; the one
 * test-only call lives under /test/. Handlers run one at a time on the shared Store.
 */
public class BackendServer {
    static final String PREFIX = "/v5/";
    static final Gson GSON = new Gson();

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An answer other than 200 with {success:0, message}. */
    static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A raw answer: status, bytes and extra headers. */
    static class Resp {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Resp json(JsonElement json) {
            return new Resp(200, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        Resp header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }

    final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final List<Route> routes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String port = System.getProperty("backend.port", System.getenv().getOrDefault("BACKEND_PORT", "8089"));
        BackendServer server = start(Integer.parseInt(port));
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the state seeded from seed.json. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(this);
        AccountHandlers.register(this);
        SongHandlers.register(this);
        PremiumSongHandlers.register(this);
        CourseHandlers.register(this);
        CloudStorageHandlers.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers a handler; a {name} in the path matches one segment. The first match wins. */
    void route(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{[^/]+}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            resp = dispatch(ex);
        } catch (HttpError e) {
            resp = error(e.status, e.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            resp = error(400, "Malformed request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resp = error(500, String.valueOf(e));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status);
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp dispatch(HttpExchange ex) throws Exception {
        String rawPath = ex.getRequestURI().getRawPath();
        // The app's calls live under /v5/, the test-only ones under /test/, the cloud storage's under /aws/.
        String path = rawPath.startsWith(PREFIX) ? rawPath.substring(PREFIX.length())
                : rawPath.startsWith("/test/") || rawPath.startsWith("/aws/") ? rawPath.substring(1) : null;
        if (path == null || rawPath.startsWith(PREFIX + "test/")) {
            throw new HttpError(404, "Not found");
        }
        // The app's interceptor sends its versionName; one below the minimum must upgrade (427).
        String appVersion = ex.getRequestHeaders().getFirst("appversion");
        synchronized (store) {
            if (appVersion != null && Store.compareVersions(appVersion, store.minimumVersion()) < 0) {
                return error(427, "Please upgrade the app").header("app-latest-stable-version", store.latestVersion());
            }
        }
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathFound = true;
            if (!route.method.equals(ex.getRequestMethod())) {
                continue;
            }
            List<String> params = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) {
                params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            }
            Req req = new Req(ex, params, store);
            synchronized (store) {
                Object result = route.handler.handle(req);
                // Answers may hold the state's own records: they are copied before the rewrite.
                return result instanceof Resp ? (Resp) result : Resp.json(withUrls(((JsonElement) result).deepCopy()));
            }
        }
        throw new HttpError(pathFound ? 405 : 404, pathFound ? "Method not allowed" : "Not found");
    }

    /** Files of this server are kept as paths ("files/fz/x.json") and sent as URLs. */
    private JsonElement withUrls(JsonElement json) {
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                e.setValue(withUrls(e.getValue()));
            }
        } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withUrls(array.get(i)));
            }
        } else if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().startsWith("files/")) {
            return new JsonPrimitive(baseUrl() + json.getAsString());
        }
        return json;
    }

    static Resp error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", 0);
        body.addProperty("message", message);
        Resp resp = Resp.json(body);
        return new Resp(status, resp.body, resp.contentType);
    }

    /** {success: 1, message, data} - the envelope of BaseResponse and the models built on it. */
    static JsonObject ok(String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", 1);
        body.addProperty("message", message);
        if (data != null) {
            body.add("data", data);
        }
        return body;
    }

    /** One request: path parameters, query, form or JSON body, and the caller from the token. */
    static class Req {
        final List<String> params;
        final Map<String, List<String>> query;
        final JsonObject body = new JsonObject();
        final String authorization;
        final byte[] raw;
        private final HttpExchange ex;
        private final Store store;

        Req(HttpExchange ex, List<String> params, Store store) throws IOException {
            this.params = params;
            this.ex = ex;
            this.store = store;
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            this.authorization = ex.getRequestHeaders().getFirst("Authorization");
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text;
            try (InputStream in = ex.getRequestBody()) {
                raw = in.readAllBytes();
                text = new String(raw, StandardCharsets.UTF_8).trim();
            }
            // Files put to the cloud storage are kept as bytes only.
            if (text.isEmpty() || ex.getRequestURI().getRawPath().startsWith("/aws/s3")) {
                return;
            }
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text).forEach((k, v) -> body.addProperty(k, v.get(0)));
                return;
            }
            JsonElement json = JsonParser.parseString(text);
            // A Retrofit @Body String goes through the Gson converter, so it arrives as a JSON
            // string holding the JSON object.
            if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
                json = JsonParser.parseString(json.getAsString());
            }
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
            }
        }

        static Map<String, List<String>> parseForm(String raw) {
            Map<String, List<String>> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
            return map;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String param(int i) {
            return params.get(i);
        }

        /** A body field, or else a query parameter; null when absent. */
        String get(String name) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        String get(String name, String fallback) {
            String value = get(name);
            return value == null ? fallback : value;
        }

        /** The app sends numbers as text (pageNo=2.0), so they are read through double. */
        int getInt(String name, int fallback) {
            String value = get(name);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new HttpError(400, name + " must be a number");
            }
        }

        Boolean getBool(String name) {
            String value = get(name);
            return value == null ? null : Boolean.valueOf(value);
        }

        String require(String name) {
            String value = get(name);
            if (value == null || value.isEmpty()) {
                throw new HttpError(400, name + " is required");
            }
            return value;
        }

        /** The caller's account, or 401 when the token is missing, unknown or logged out. */
        JsonObject user() {
            JsonObject user = optionalUser();
            if (user == null) {
                throw new HttpError(401, "Session expired, please log in again");
            }
            return user;
        }

        JsonObject optionalUser() {
            return store.userForToken(authorization);
        }

        /** The caller, who must be the user named in the path (marketplace/users/{userId}/...). */
        JsonObject pathUser(int index) {
            JsonObject user = user();
            if (!Store.str(user, "userId").equals(param(index))) {
                throw new HttpError(403, "Not allowed for another user");
            }
            return user;
        }
    }
}
