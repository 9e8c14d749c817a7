package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's API server and its update server: a small in-memory HTTP server on
 * 127.0.0.1 (JDK HttpServer + Gson), seeded from the JSON files in resources/stubserver. Each area
 * registers its routes in its own class (AuthRoutes, BasketRoutes, StripRoutes, ScanDataRoutes, StorageRoutes,
 * FileRoutes, UpdateRoutes). Every route but login and the update server's answers code 401 in
 * the body without a valid session cookie, as the real server does.
 */
public class StubServer {
    public static final String SESSION_COOKIE = "SESSION";

    /** A route's work: it returns the "data" of a successful answer or throws Refusal. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer success=false with the given message. */
    public static class Refusal extends RuntimeException {
        public Refusal(String msg) {
            super(msg);
        }
    }

    /** A raw answer (file download) that is sent as it is. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static class Request {
        public final Map<String, String> query;
        public final String contentType;
        public final byte[] body;
        /** The logged-in user's seed entry, or null. */
        public final JsonObject user;

        Request(Map<String, String> query, String contentType, byte[] body, JsonObject user) {
            this.query = query;
            this.contentType = contentType == null ? "" : contentType;
            this.body = body;
            this.user = user;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body read as a url-encoded form. */
        public Map<String, String> form() {
            return parseQuery(text());
        }

        /** The body read as a JSON object. */
        public JsonObject json() {
            return JsonParser.parseString(text()).getAsJsonObject();
        }

        /** A parameter from the query or the form body. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            return contentType.startsWith("application/x-www-form-urlencoded") ? form().get(name) : null;
        }
    }

    private static class Route {
        final boolean needsSession;
        final Handler handler;

        Route(boolean needsSession, Handler handler) {
            this.needsSession = needsSession;
            this.handler = handler;
        }
    }

    public final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Session id → the user's seed entry. */
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        AuthRoutes.register(this);
        BasketRoutes.register(this);
        StripRoutes.register(this);
        StorageRoutes.register(this, ScanDataRoutes.register(this));
        FileRoutes.register(this);
        UpdateRoutes.register(this);
    }

    /** Starts a fresh server, seeded anew, on a free port of 127.0.0.1. */
    public static StubServer start() {
        try {
            StubServer stubServer = new StubServer();
            stubServer.server.start();
            return stubServer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Registers a route; needsSession routes answer 401 without a valid session. */
    public void route(String path, boolean needsSession, Handler handler) {
        routes.put(path, new Route(needsSession, handler));
    }

    /** Starts a session for the user and returns its id (the cookie's value). */
    String openSession(JsonObject user) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, user);
        return id;
    }

    /** Loads resources/stubserver/NAME.json. */
    public static JsonElement seed(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name + ".json");
        if (in == null) {
            throw new IllegalStateException("no seed " + name);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private JsonObject sessionUser(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && SESSION_COOKIE.equals(pair[0])) {
                return sessions.get(pair[1]);
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject user = sessionUser(exchange);
            Map<String, Object> answer = new HashMap<>();
            if (route.needsSession && user == null) {
                answer.put("code", 401);
                answer.put("msg", "未登录或登录已过期");
                answer.put("success", false);
            } else {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                Request request = new Request(parseQuery(exchange.getRequestURI().getRawQuery()),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body.toByteArray(), user);
                try {
                    Object data = route.handler.handle(request);
                    if (data instanceof Raw) {
                        send(exchange, 200, ((Raw) data).contentType, ((Raw) data).bytes);
                        return;
                    }
                    if (data instanceof Login) {
                        String id = openSession(((Login) data).user);
                        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/");
                        data = ((Login) data).data;
                    }
                    answer.put("code", 200);
                    answer.put("msg", "操作成功");
                    answer.put("success", true);
                    answer.put("data", data);
                } catch (Refusal refusal) {
                    answer.put("code", 500);
                    answer.put("msg", refusal.getMessage());
                    answer.put("success", false);
                }
            }
            send(exchange, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What a login handler returns: the data to answer and the user whose session starts. */
    public static class Login {
        final JsonObject user;
        final Object data;

        public Login(JsonObject user, Object data) {
            this.user = user;
            this.data = data;
        }
    }

    /** Ends every session of the user. */
    void closeSessionOf(JsonObject user) {
        sessions.values().removeIf(sessionUser -> sessionUser == user);
    }

    /** A text field of a JSON object; "" when it is absent or null. */
    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The comma-separated codes, trimmed, empty ones left out; none for null. */
    static List<String> split(String codes) {
        List<String> list = new ArrayList<>();
        if (codes != null) {
            for (String code : codes.split(",")) {
                if (!code.trim().isEmpty()) {
                    list.add(code.trim());
                }
            }
        }
        return list;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
