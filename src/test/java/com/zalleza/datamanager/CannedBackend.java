/*
 * Runs an in-process HTTP server on a free loopback port and sends the app's API to it. It does
 * this by rewriting AppConfig.baseUrl and emptying the private instance field of ApiManager. close
 * puts back the saved URL and manager and then stops the server. Use it in try-with-resources so
 * that later code gets the previous setup back even when the test fails.
 */
package com.zalleza.datamanager;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import com.zalleza.datamanager.interfaces.impl.ApiManager;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BiFunction;

/**
 * A server of the test's own for replies the seed can't give (failures, longer lists): the app's
 * API goes to it until close(). reply gets the path and the form body and answers the reply body,
 * or null for an HTTP 500.
 */
public final class CannedBackend implements AutoCloseable {

    private final HttpServer server;
    /**
     * Taken at construction, so close restores the URL that was in force before this server.
     */
    private final String baseUrl = AppConfig.baseUrl;
    private final Field instance;
    private final Object api;

    public CannedBackend(BiFunction<String, String, String> reply) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = reply.apply(exchange.getRequestURI().getPath(), new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
            // A length of -1 means no response body, so a null reply becomes an empty 500.
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The private static field is read by reflection; its current value is kept in api for
        // close.
        instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        api = instance.get(null);
        AppConfig.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        // Empties the singleton field while the canned server is up; close puts the saved manager
        // back.
        instance.set(null, null);
    }

    /** Answers every call with the same data in the app's success envelope. */
    public static CannedBackend answer(String data) throws Exception {
        return new CannedBackend((path, form) -> "{\"code\":0,\"msg\":\"success\",\"data\":" + data + "}");
    }

    @Override
    public void close() throws Exception {
        // The URL and manager are restored before the server stops.
        AppConfig.baseUrl = baseUrl;
        instance.set(null, api);
        server.stop(0);
    }
}
