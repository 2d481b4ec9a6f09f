/*
 * Boots the coins list screen against the test backend and checks three things: both grids fill
 * from the server's coin groups, a row binds the coin's display name, and tapping a coin starts a
 * screen whose url extra is the coin's detail page under AppConfig.h5BaseUrl.
 */
package com.brinotro.settings;

import static com.zalleza.datamanager.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.model.DataBankList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoinsListActivityTest {

    @Test
    public void gridsShowServersCoinGroupsAndCoinOpensItsPage() throws Exception {
        TestBackend.start();
        CoinsListActivity activity = Robolectric.buildActivity(CoinsListActivity.class).setup().get();
        GridView hot = activity.findViewById(R.id.hot_coins_grid);
        GridView other = activity.findViewById(R.id.other_coins_grid);
        // Each grid gets its adapter only after the backend data arrives, so the test waits for
        // both adapters before reading counts or items.
        await(() -> hot.getAdapter() != null && other.getAdapter() != null);

        assertEquals(2, hot.getAdapter().getCount());
        assertEquals("BTC", ((DataBankList.DataBean.CoinItem) hot.getAdapter().getItem(0)).en_name);
        assertEquals("EOS", ((DataBankList.DataBean.CoinItem) other.getAdapter().getItem(1)).en_name);
        // The row binding shows the Chinese name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The grid's rows exist only after a layout pass, which the idle above lets run. Child 1
        // is the second coin's row, and that row's child 1 is its name text.
        ViewGroup row = (ViewGroup) hot.getChildAt(1);
        TextView name = (TextView) row.getChildAt(1);
        assertEquals("以太坊", name.getText().toString());

        // a coin opens its detail page of the server's h5 base in the browser
        row.performClick();
        // peek leaves the started intent queued, so getNextStartedActivity below can still take it
        // and read its url extra.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AppConfig.h5BaseUrl + "/coin/detail.html?en_name=ETH",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
