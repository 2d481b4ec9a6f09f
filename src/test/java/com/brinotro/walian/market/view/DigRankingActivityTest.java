package com.brinotro.walian.market.view;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotro.market.R;
import com.sun.net.httpserver.HttpServer;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DigRankingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void sortsByColumnOnHeaderClick() throws Exception {
        DigRankingActivity activity = Robolectric.setupActivity(DigRankingActivity.class);
        RecyclerView headers = activity.table.getColumnHeaderRecyclerView();
        TestBackend.await(() -> headers.findViewHolderForAdapterPosition(1) != null);
        assertEquals(Arrays.asList("比特币", "以太坊", "莱特币", "柚子"), rows(activity.table));

        headers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList("比特币", "莱特币", "以太坊", "柚子"), rows(activity.table));
        TestBackend.await(() -> headers.findViewHolderForAdapterPosition(1) != null);
        headers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList("以太坊", "柚子", "莱特币", "比特币"), rows(activity.table));
    }

    /** An empty ranking from the server shows the empty view instead of the table. */
    @Test
    public void showsEmptyViewForEmptyRanking() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":0,\"msg\":\"success\",\"data\":{\"result\":[]}}".getBytes(StandardCharsets.UTF_8);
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
            DigRankingActivity activity = Robolectric.setupActivity(DigRankingActivity.class);
            View emptyView = activity.findViewById(R.id.emptyView);
            TestBackend.await(() -> emptyView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.table.getVisibility());
        } finally {
            AppConfig.baseUrl = baseUrl;
            instance.set(null, api);
            server.stop(0);
        }
    }

    /** The zh names of the row headers, top to bottom. */
    private static List<String> rows(View root) {
        List<String> out = new ArrayList<>();
        if (root.getId() == R.id.row_header_textview) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(rows(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
