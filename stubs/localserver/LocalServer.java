/*
 * Stand-in plumbing for the servers the app talks to, which can't be had here: a small HTTP
 * server on 127.0.0.1 (JDK's com.sun.net.httpserver) that hands each request to its subclass.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LocalServer {

    /** What a handler answers: status, content type and body (null body: none, as for 204). */
    protected static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType == null ? null : contentType + "; charset=utf-8";
            this.body = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        }

        private Reply(String contentType, byte[] body) {
            this.status = 200;
            this.contentType = contentType;
            this.body = body;
        }

        /** A binary body (an image, an archive), sent as it is. */
        static Reply binary(String contentType, byte[] body) {
            return new Reply(contentType, body);
        }
    }

    private HttpServer server;

    /** Starts listening on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    protected abstract Reply handle(String method, String path, Map<String, String> query, String body)
            throws Exception;

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = handle(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    parseQuery(exchange.getRequestURI().getRawQuery()), readBody(exchange.getRequestBody()));
        } catch (Exception e) {
            // Any exception a handler throws becomes status 500 with the exception's text as a
            // plain-text body. A real Parse server answers its errors as JSON with code and error
            // fields, so a client that reads that JSON finds none here.
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        if (reply.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        exchange.sendResponseHeaders(reply.status, reply.body == null ? -1 : reply.body.length);
        if (reply.body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decode(key), decode(value));
        }
        return query;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
