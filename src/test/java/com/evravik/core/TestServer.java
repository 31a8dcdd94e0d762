/*
 * Serves every path on a free loopback port. For each request it records the decoded query
 * parameters and the Cookie header, checks the MAC when the query carries one, and answers with
 * the test's function, with a 404 when that function returns null. Each answer sets a session
 * cookie numbered by the requests seen so far, so a test can tell which reply a later request
 * sends back.
 */
package com.evravik.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A small HTTP server for the base packages' tests: answers each request with what the test's
 * function gives for its parameters, after checking the request MAC, and keeps what it was sent.
 */
public final class TestServer {

    /**
     * One map of decoded query parameters per request, in arrival order; copy-on-write lists let
     * the test read them while the server thread appends.
     */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    /**
     * The Cookie header of each request, kept as the text null when absent, so index i here
     * matches index i in requests.
     */
    public final List<String> cookies = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public TestServer(Function<Map<String, String>, String> answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = parse(query);
            requests.add(params);
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            String body;
            // The MAC is whatever follows the first &mac= and covers the whole raw query before
            // it; a query with no &mac= goes to the function unchecked. For a query a=1&mac=X, the
            // HMAC of a=1 must equal X.
            int mac = query == null ? -1 : query.indexOf("&mac=");
            // On a mismatch the test's function is never called, and the reply carries the
            // response code M1.
            if (mac >= 0 && !hmac(query.substring(0, mac)).equals(query.substring(mac + 5))) {
                body = "{\"RespCode\":\"M1\",\"RespMessage\":\"mac\"}";
            } else {
                body = answer.apply(params);
            }
            // A null answer, from the function, becomes a 404 with no body and no cookie.
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The count already includes this request, so the first reply sets s1, the second s2,
            // and a later request's Cookie shows which one the client kept.
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s" + requests.size() + "; Path=/");
            send(exchange, body.getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    public static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public HttpServer http() {
        return server;
    }

    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no = or with an empty name are dropped, and a repeated name keeps its
                // last value; values are URL-decoded, names are not.
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String hmac(String data) {
        try {
            // HMAC-SHA1 over the UTF-8 bytes with a fixed key, Base64-encoded, then compared as
            // text with the raw MAC taken from the query.
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec("wownew_ticket_2014".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
