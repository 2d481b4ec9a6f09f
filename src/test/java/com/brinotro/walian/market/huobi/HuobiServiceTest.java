/*
 * Starts the market service under Robolectric and checks that it first tries to open a socket to
 * the expected market host. A middleware put into AsyncHttpClient's shared default client records
 * each requested URI. It then fails the connection with an IOException, so no traffic leaves the
 * test.
 */
package com.brinotro.walian.market.huobi;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.koushikdutta.async.future.Cancellable;
import com.koushikdutta.async.future.SimpleCancellable;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.zalleza.datamanager.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HuobiServiceTest {

    /** Starting the service opens the market socket; the socket is refused here, nothing goes out. */
    @Test
    public void startOpensMarketSocket() throws Exception {
        // Copy-on-write, because the middleware may be called on the client's own thread while the
        // test thread polls the list.
        List<Uri> asked = new CopyOnWriteArrayList<>();
        SimpleMiddleware refuse = new SimpleMiddleware() {
            @Override
            public Cancellable getSocket(GetSocketData data) {
                asked.add(data.request.getUri());
                data.connectCallback.onConnectCompleted(new IOException("no network in tests"), null);
                return new SimpleCancellable();
            }
        };
        AsyncHttpClient.getDefaultInstance().insertMiddleware(refuse);
        try {
            Robolectric.buildService(HuobiService.class).create();
            TestBackend.await(() -> !asked.isEmpty());
            assertEquals("api.huobi.pro", asked.get(0).getHost());
        } finally {
            // The default client is shared by every test in the JVM, so the refusing middleware is
            // removed even when the assertion fails.
            AsyncHttpClient.getDefaultInstance().getMiddleware().remove(refuse);
        }
    }
}
