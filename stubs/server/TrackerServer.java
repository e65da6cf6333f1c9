// Stand-in for the galdelia attribution tracker at https://track.galdelia.com (the server
// com.galdelia.android.EventTracker talks to), not its code: a small local HTTP server on 127.0.0.1,
// written from the requests EventTracker sends and the answers it reads. Point the client at it
// with the system property galdelia.base.url = url().
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POSTs to /v0/event (without "event" it is a connect), /v0/purchase, /v0/ad_impression,
 * /v0/ad_impressions/{network} and /v0/conversion-values carry form-encoded params and the API key
 * as "Authorization: Basic base64url(key)"; each is kept (see calls) under the user's
 * analytics_installation_id. The tracker learns a user's attributes from what it is sent: the
 * key=value pairs of the install referrer ("referrer") and the advertising_id; attribute() gives it
 * those of an install attributed elsewhere. GET /v0/user?api_key=..&analytics_installation_id=..
 * answers a JSON object of the attributes it holds for that user, {} when it holds none.
 */
public final class TrackerServer implements AutoCloseable {

    private final HttpServer http;
    private final List<Call> calls = new ArrayList<>();
    private final Map<String, Map<String, String>> users = new HashMap<>();

    private TrackerServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/v0/", this::handle);
        http.start();
    }

    /**
     * Starts a server on a free port of 127.0.0.1.
     */
    public static TrackerServer start() throws IOException {
        return new TrackerServer();
    }

    /**
     * The host the client puts "/v0/..." after.
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * The accepted requests to the path (e.g. "/v0/event"), oldest first.
     */
    public synchronized List<Call> calls(String path) {
        List<Call> result = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(path)) {
                result.add(call);
            }
        }
        return result;
    }

    /**
     * Gives the user (an analytics_installation_id) attributes, e.g. ad_network, campaign_name,
     * campaign_id, as an attribution made elsewhere would.
     */
    public synchronized void attribute(String user, Map<String, String> attributes) {
        users.computeIfAbsent(user, key -> new LinkedHashMap<>()).putAll(attributes);
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("GET") && path.equals("/v0/user")) {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String user = query.get("analytics_installation_id");
            if (isEmpty(query.get("api_key")) || isEmpty(user)) {
                BackendServer.answer(exchange, 400, "{\"error\":\"api_key and analytics_installation_id are needed\"}");
                return;
            }
            JsonObject attributes = new JsonObject();
            synchronized (this) {
                Map<String, String> known = users.get(user);
                if (known != null) {
                    known.forEach(attributes::addProperty);
                }
            }
            BackendServer.answer(exchange, 200, attributes.toString());
            return;
        }
        boolean known = path.equals("/v0/event") || path.equals("/v0/purchase") || path.equals("/v0/ad_impression")
                || path.startsWith("/v0/ad_impressions/") || path.equals("/v0/conversion-values");
        if (!method.equals("POST") || !known) {
            BackendServer.answer(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        String apiKey = apiKey(exchange.getRequestHeaders().getFirst("Authorization"));
        if (isEmpty(apiKey)) {
            BackendServer.answer(exchange, 401, "{\"error\":\"no api key\"}");
            return;
        }
        Map<String, String> params = parse(BackendServer.read(exchange.getRequestBody()));
        String user = params.get("analytics_installation_id");
        if (isEmpty(user)) {
            BackendServer.answer(exchange, 400, "{\"error\":\"no analytics_installation_id\"}");
            return;
        }
        int count;
        synchronized (this) {
            calls.add(new Call(path, apiKey, params));
            Map<String, String> attributes = users.computeIfAbsent(user, key -> new LinkedHashMap<>());
            if (params.containsKey("referrer")) {
                attributes.putAll(parse(params.get("referrer")));
            }
            if (params.containsKey("advertising_id")) {
                attributes.put("advertising_id", params.get("advertising_id"));
            }
            count = 0;
            for (Call call : calls) {
                if (user.equals(call.params.get("analytics_installation_id"))) {
                    count++;
                }
            }
        }
        BackendServer.answer(exchange, 200, "{\"received\":" + count + "}");
    }

    private static String apiKey(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        try {
            return new String(Base64.getUrlDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (isEmpty(form)) {
            return params;
        }
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * One POST as received: its path, the API key it carried and its params.
     */
    public static final class Call {
        public final String path;
        public final String apiKey;
        public final Map<String, String> params;

        Call(String path, String apiKey, Map<String, String> params) {
            this.path = path;
            this.apiKey = apiKey;
            this.params = params;
        }
    }
}
