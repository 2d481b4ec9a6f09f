/*
 * Runs HttpRequester against a loopback HttpServer that decodes the query string of each request
 * and sends it back as JSON. The tests then check two things: that a GET query reaches the server
 * unchanged when the same RequestParams is sent twice, and how get and getLenient report a reply
 * that has no code field. setUp starts the server before any test and tearDown stops it
 * afterwards, so each test gets its own port and base address.
 */
package com.zalleza.datamanager.network;

import static com.zalleza.datamanager.TestBackend.await;
import static com.zalleza.datamanager.TestBackend.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zalleza.datamanager.interfaces.impl.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend replacement answers only POSTs in its envelope: a tiny local server answers here,
 * with the query it got as data (a repeated key with all its values), wrapped in {code,msg} under
 * "echo" and bare under "bare".
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    private HttpServer server;
    private String base;
    private HttpRequester requester;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so base is built afterwards from the port the
        // server actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            JsonObject reply = new JsonObject(), data = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            // getRawQuery is null when the request has no query, which gives an empty loop. The
            // split limit of 2 keeps any later '=' inside the value, and a pair with no '=' gets
            // an empty value.
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                String key = URLDecoder.decode(kv[0], "UTF-8"), value = kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8");
                // A key sent twice, such as q=a&q=b, comes back as "a,b", so every data value is a
                // string.
                data.addProperty(key, data.has(key) ? data.get(key).getAsString() + "," + value : value);
            }
            // Only /echo gets code 0 and msg, so /bare replies with just {"data":{...}}.
            if (ex.getRequestURI().getPath().equals("/echo")) {
                reply.addProperty("code", 0);
                reply.addProperty("msg", "success");
            }
            reply.add("data", data);
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count of the UTF-8 body, not the character count,
            // because non-ASCII characters take several bytes.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        // The application and UserManager are handed to HttpRequester here, before any requester
        // is created.
        HttpRequester.init(RuntimeEnvironment.getApplication(), UserManager.getInstance());
        requester = new HttpRequester();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getQuerySendsValuesAsGivenAlsoWhenSentAgain() throws Exception {
        // The value holds a space, '&', '#' and a non-ASCII character, and each must be
        // percent-encoded to reach the server's URLDecoder as one value.
        RequestParams params = requester.newDefaultRequest().setBaseUrl(base).setPath("echo").putParam("q", "a b&c#d 币");
        Map<String, String> sent = new HashMap<>();
        // The expected map is captured before either send, so a send that changed the params in
        // place would make the second echo differ.
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            sent.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        List<Object> echoes = new ArrayList<>();
        requester.getLenient(params, into(echoes, new ArrayList<String>()));
        await(() -> echoes.size() == 1);
        requester.getLenient(params, into(echoes, new ArrayList<String>()));
        await(() -> echoes.size() == 2);

        assertEquals(sent, echoes.get(0));
        assertEquals(sent, echoes.get(1));
    }

    @Test
    public void replyWithoutCodeOnlyFails() throws Exception {
        List<Object> results = new ArrayList<>();
        List<String> getFailures = new ArrayList<>(), lenientFailures = new ArrayList<>();
        requester.get(requester.newDefaultRequest().setBaseUrl(base).setPath("bare"), into(results, getFailures));
        requester.getLenient(requester.newDefaultRequest().setBaseUrl(base).setPath("bare"), into(results, lenientFailures));
        await(() -> getFailures.size() + lenientFailures.size() == 2);
        // After both failures have arrived, sleeping and then draining the main looper gives any
        // late success callback time to land in results before the isEmpty check.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        // get reports a null message for a reply without code, while getLenient reports the fixed
        // text checked below.
        assertEquals(Arrays.asList((String) null), getFailures);
        assertEquals(Arrays.asList("数据异常,请稍后重试"), lenientFailures);
        assertTrue(results.isEmpty());
    }
}
