// Stand-in for the app's API server: an HTTP server on 127.0.0.1 that answers the app's requests from the in-memory State.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Start it, then point the app at it before anything builds a client:
 * <pre>
 *   String base = Server.start();            // "http://127.0.0.1:PORT/"
 *   NovateUtils.BaseUrl = base;
 *   NovateUtils.Url = base + "v1x/";
 *   NovateUtils.Url2 = base;
 * </pre>
 * Paths are matched whole, with their base: requests through NovateUtils.Post / InsNovate land on
 * "v1x/...", those through Post2 on the root; a route ending in "/" takes every path under it.
 * Every request that carries "sign" is checked against its other fields before it reaches a
 * handler.
 */
public class Server {

    /** Answers one request from the state. */
    interface Handler {
        Reply handle(Request request, State state);
    }

    private static HttpServer http;
    private static String baseUrl;

    /**
     * Loads the data file and binds a free port; returns the base url with a trailing "/". While
     * running, returns the same url (and keeps the state) instead of starting again.
     */
    public static synchronized String start() {
        if (http != null) {
            return baseUrl;
        }
        try {
            final State state = State.load(State.dataFile());
            final Map<String, Handler> routes = Api.routes();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange, state, routes);
                }
            });
            server.start();
            http = server;
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            return baseUrl;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            baseUrl = null;
        }
    }

    /** Runs the server until killed, printing its base url. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange exchange, State state, Map<String, Handler> routes) throws IOException {
        Reply reply;
        int status = 200;
        try {
            Request request = Request.parse(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody());
            Handler handler = routes.get(request.path);
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                if (handler == null && route.getKey().endsWith("/") && request.path.startsWith(route.getKey())) {
                    handler = route.getValue();
                }
            }
            if (handler == null) {
                status = 404;
                reply = Reply.fail(Reply.NOT_FOUND, "接口不存在: " + request.path);
            } else if (!request.path.startsWith("v1x/h5/") // pages are signed with the app's page key, not checked here
                    && request.fields.containsKey("sign") && !request.field("sign").equals(sign(request.fields, state.signSecret))) {
                reply = Reply.fail(Reply.BAD_SIGN, "签名错误");
            } else {
                synchronized (state) {
                    reply = handler.handle(request, state);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = Reply.fail(Reply.FAILED, "服务器错误: " + e);
        }
        byte[] body = reply.file != null ? reply.file : reply.toJson().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.file != null ? reply.fileType : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * As the app's SignUtil.parseToSign: MD5 (lower-case hex) of "k1=v1&k2=v2..." over every
     * field but sign, keys in String order, followed directly by the secret.
     */
    static String sign(Map<String, String> fields, String secret) {
        List<String> keys = new ArrayList<>(fields.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                text.append('&');
            }
            text.append(keys.get(i)).append('=').append(fields.get(keys.get(i)));
        }
        text.append(secret);
        return md5(text.toString());
    }

    static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
