package com.brinotro.walian.market.view;

import com.sun.net.httpserver.HttpServer;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.interfaces.impl.ApiManager;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Points the data layer, while run runs, at a server that answers every call with the same
 * data in the app's success envelope.
 */
class CannedBackend {

    interface Run {
        void run() throws Exception;
    }

    static void answer(String data, Run run) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"code\":0,\"msg\":\"success\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String baseUrl = AppConfig.baseUrl;
        Field instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object api = instance.get(null);
        try {
            AppConfig.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
            instance.set(null, null);
            run.run();
        } finally {
            AppConfig.baseUrl = baseUrl;
            instance.set(null, api);
            server.stop(0);
        }
    }
}
