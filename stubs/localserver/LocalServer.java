/**
 * Stand-in for the servers the bundled SDKs call: a small HTTP server on 127.0.0.1 at a free port.
 * It keeps every request it receives, for a reader to take back with {@link #received(String)}, and
 * answers each path from its route. The statistics upload (POST /statistic/upload/v1, a text body
 * of one record a line) is routed from the start; other endpoints are added with {@link #route}.
 * The mediation SDK's host, config and mediation lists (POST /host/list/v1, /config/list/v1 and
 * /mediation/list/v1) are answered in the {code,msg,data} envelope from the data file mediation.json
 * beside this class: its host urls are relative to this server, and the mediation list is the one
 * of the request's placementId (empty for an unknown placement).
 * A path with no route answers 404. Point the SDKs at {@link #url()} through their settings.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class LocalServer {
    public static final String STATISTIC_UPLOAD = "/statistic/upload/v1";
    public static final String OK = "{\"code\":0,\"msg\":\"ok\"}";
    public static final String HOST_LIST = "/host/list/v1";
    public static final String CONFIG_LIST = "/config/list/v1";
    public static final String MEDIATION_LIST = "/mediation/list/v1";

    /**
     * One request as received.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /**
         * @return the body's non-empty lines
         */
        public List<String> lines() {
            List<String> lines = new ArrayList<>();
            for (String line : body.split("\n")) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
            return lines;
        }
    }

    private final HttpServer server;
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final Map<String, Function<Request, String>> routes = new ConcurrentHashMap<>();

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        route(STATISTIC_UPLOAD, request -> OK);
        JsonObject data;
        try (InputStream in = LocalServer.class.getResourceAsStream("mediation.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        route(HOST_LIST, request -> {
            JsonObject hosts = data.getAsJsonObject("hosts").deepCopy();
            for (JsonElement host : hosts.getAsJsonArray("hosts")) {
                JsonObject entry = host.getAsJsonObject();
                entry.addProperty("url", url() + entry.get("url").getAsString());
            }
            return answer(hosts);
        });
        route(CONFIG_LIST, request -> answer(data.get("config")));
        route(MEDIATION_LIST, request -> {
            String placementId = JsonParser.parseString(request.body).getAsJsonObject()
                    .getAsJsonObject("data").get("placementId").getAsString();
            JsonElement platforms = data.getAsJsonObject("placements").get(placementId);
            JsonObject list = new JsonObject();
            list.add("platformList", platforms != null ? platforms : new JsonArray());
            return answer(list);
        });
    }

    /**
     * @return data in the success envelope
     */
    public static String answer(JsonElement data) {
        JsonObject envelope = JsonParser.parseString(OK).getAsJsonObject();
        envelope.add("data", data);
        return envelope.toString();
    }

    public static LocalServer start() throws IOException {
        LocalServer local = new LocalServer();
        local.server.start();
        return local;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Answers requests to path with what answer returns for them (a JSON text, sent as 200; null
     * answers 404).
     */
    public void route(String path, Function<Request, String> answer) {
        routes.put(path, answer);
    }

    /**
     * @return the requests received at path, oldest first
     */
    public List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        for (Request request : received) {
            if (request.path.equals(path)) {
                list.add(request);
            }
        }
        return list;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path,
                parseQuery(exchange.getRequestURI().getRawQuery()),
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(request);
        Function<Request, String> route = routes.get(path);
        String answer = route != null ? route.apply(request) : null;
        int status = answer != null ? 200 : 404;
        if (answer == null) {
            answer = "{\"code\":404}";
        }
        System.out.println("LocalServer: " + request.method + " " + exchange.getRequestURI() + " -> " + status
                + ", " + request.lines().size() + " body lines");
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
