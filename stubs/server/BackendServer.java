// Stand-in for the app's backend at https://server.example/ (the server the SDK's TerraApiRequest
// subclasses talk to), not its code: a small local HTTP server on 127.0.0.1, written from the
// requests the SDK sends and the answers ApiClient reads. Point the SDK at it with the system
// property terra.api.base.url = url().
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbelix.sdk.api.NativeDtLibrary;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Takes POSTs to fcm, purchases/register, purchases/check, push-click and device-usage-statistic
 * with a JSON body (whatever the content type says) and the API-* headers. A request whose API-HASH
 * does not match its body, API-TIME and API-CLIENT-ID is refused with 401. Every accepted request is
 * kept (see calls); purchases/check answers {"data":{"valid":true}} only for a product and token
 * that purchases/register was sent before, the others answer {"data":{}}.
 */
public final class BackendServer implements AutoCloseable {

    private static final String[] PATHS = {"fcm", "purchases/check", "purchases/register", "push-click", "device-usage-statistic"};

    private final HttpServer http;
    private final List<Call> calls = new ArrayList<>();
    private final Set<String> registeredPurchases = new HashSet<>();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String path : PATHS) {
            http.createContext("/" + path, exchange -> handle(path, exchange));
        }
        http.start();
    }

    /**
     * Starts a server on a free port of 127.0.0.1.
     */
    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    /**
     * The base URL the SDK puts the paths after, with its trailing slash.
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * The accepted requests to the path (e.g. "fcm"), oldest first.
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

    @Override
    public void close() {
        http.stop(0);
    }

    private void handle(String path, HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/" + path)) {
                answer(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
            String text = read(exchange.getRequestBody());
            Call call = new Call(path, exchange.getRequestHeaders(), text);
            if (!call.isSigned()) {
                answer(exchange, 401, "{\"error\":\"bad API-HASH\"}");
                return;
            }
            JsonObject data = new JsonObject();
            synchronized (this) {
                calls.add(call);
                String purchase = string(call.body, "productId") + "\n" + string(call.body, "purchaseToken");
                if (path.equals("purchases/register")) {
                    registeredPurchases.add(purchase);
                } else if (path.equals("purchases/check")) {
                    data.addProperty("valid", registeredPurchases.contains(purchase));
                }
            }
            JsonObject response = new JsonObject();
            response.add("data", data);
            answer(exchange, 200, response.toString());
        } catch (RuntimeException e) {
            answer(exchange, 400, "{\"error\":\"bad request\"}");
        }
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) ? body.get(name).getAsString() : null;
    }

    static String read(InputStream in) throws IOException {
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * One request as received: its path, its headers (names in any case) and its JSON body.
     */
    public static final class Call {
        public final String path;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final String text;
        public final JsonObject body;

        Call(String path, Headers headers, String text) {
            this.path = path;
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                this.headers.put(header.getKey(), header.getValue().get(0));
            }
            this.text = text;
            this.body = JsonParser.parseString(text).getAsJsonObject();
        }

        /**
         * The hash the SDK's native helper makes of the body, the request time and the client id.
         */
        boolean isSigned() {
            String time = headers.get("API-TIME");
            String hash = headers.get("API-HASH");
            return time != null && hash != null
                    && hash.equals(new NativeDtLibrary().processLight(text, Integer.parseInt(time), headers.get("API-CLIENT-ID")));
        }
    }
}
