// Stand-in backend (replaces the app's servers, which cannot be had here: the cloud functions at
// functions.example, the tee-time API at cm.zest.golf / sandbox-cm.zest.golf, Google's map web services and the
// server side of the Firebase project). start() opens one HTTP server on 127.0.0.1 at a free port, sets the
// setting "golfhubber.backend" (read by HttpConnector.host) to its address, and attaches the database's
// server-side work as listeners on the Realtime Database stand-in; it also puts the project settings the app
// only reads (currentVersion, from backend/database.json) into the database.
package com.pelvovik.golfHubber.backend;

import com.google.gson.Gson;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    /** The setting that points the hard-coded hosts of the app at this server. */
    public static final String SETTING = "golfhubber.backend";

    private static HttpServer server;
    private static String baseUrl;

    private Backend() {
    }

    /**
     * Starts the server once and (re)attaches the database listeners (the database stand-in drops its listeners
     * when reset); returns the base URL, e.g. http://127.0.0.1:40123.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/getStripeClientSecret", CloudFunctions::handle);
            server.createContext("/userPayment", CloudFunctions::handle);
            server.createContext("/getUserDetailByEmail", CloudFunctions::handle);
            server.createContext("/isUserEmailExist", CloudFunctions::handle);
            server.createContext("/api/v1/", TeeTimeApi::handle);
            server.createContext("/maps/api/", MapWebServices::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(SETTING, baseUrl);
        seed();
        Db.reattach();
        Db.attach(SearchBridge.WATCHES);
        Db.attach(FanOuts.WATCHES);
        Db.attach(ServerProcessQueues.WATCHES);
        return baseUrl;
    }

    /** The project's settings the app reads and never writes (currentVersion), from database.json. */
    @SuppressWarnings("unchecked")
    private static void seed() {
        try (InputStreamReader in = new InputStreamReader(
                Backend.class.getResourceAsStream("/backend/database.json"), StandardCharsets.UTF_8)) {
            Db.update(new Gson().fromJson(in, Map.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void json(HttpExchange exchange, int status, Object json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
    }
}
