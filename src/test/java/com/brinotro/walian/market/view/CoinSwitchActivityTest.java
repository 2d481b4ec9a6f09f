/*
 * Exercises the coin switching grid against the test backend: listing the four coins, dragging one
 * to a new place, and saving that order for a logged-in user. It also covers a server answer with
 * no coins. The saved order is read back through ApiManager rather than from the screen, so it
 * must have reached the backend.
 */
package com.brinotro.walian.market.view;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brinotro.market.R;
import com.zalleza.datamanager.CannedBackend;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CoinModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinSwitchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void draggedOrderIsSavedWhenLoggedIn() throws Exception {
        TestBackend.login("13800000007");
        CoinSwitchActivity activity = Robolectric.buildActivity(CoinSwitchActivity.class,
                CoinSwitchActivity.createIntentForCoin(RuntimeEnvironment.getApplication(), "BTC")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.drag_recycler);
        // Four cells for the four coins the backend lists.
        TestBackend.await(() -> grid.getChildCount() == 4);

        TextView edit = activity.findViewById(R.id.tv_edit_coin);
        edit.performClick();
        // The first click enters edit mode and turns the button into its done label.
        assertEquals("完成", edit.getText().toString());
        TestBackend.await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Moving position 0 onto 1 swaps the first two coins; the expected ETH, BTC order below
        // shows BTC was first.
        activity.dragCallback.onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        // The second click ends editing and saves; the test waits for the dialog shown while
        // saving to close.
        edit.performClick();
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        List<CoinModel> coins = new ArrayList<>();
        // Loads the coins again from the backend, so the order checked is the saved one and not
        // the screen's.
        ApiManager.getInstance().loadCoins(true, TestBackend.into(coins, new ArrayList<String>()));
        TestBackend.await(() -> !coins.isEmpty());
        assertEquals(Arrays.asList("ETH", "BTC", "LTC", "EOS"), coins.get(0).coins);
    }

    /** Opened with no coin to mark, the screen lists every coin. */
    @Test
    public void listsCoinsWithoutCurrentCoin() throws Exception {
        CoinSwitchActivity activity = Robolectric.buildActivity(CoinSwitchActivity.class,
                CoinSwitchActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView grid = activity.findViewById(R.id.drag_recycler);
        TestBackend.await(() -> grid.getChildCount() == 4);
    }

    /** With no coins from the server, the edit button of a logged-in user leaves the screen as it is. */
    @Test
    public void editWithoutCoinsKeepsMode() throws Exception {
        TestBackend.login("13800000007");
        // The screen is built inside the block, so it loads with the canned empty answer instead
        // of the backend's coins.
        try (CannedBackend api = CannedBackend.answer("{}")) {
            CoinSwitchActivity activity = Robolectric.buildActivity(CoinSwitchActivity.class,
                    CoinSwitchActivity.createIntentForCoin(RuntimeEnvironment.getApplication(), "BTC")).setup().get();
            TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            TextView edit = activity.findViewById(R.id.tv_edit_coin);
            edit.performClick();
            // The button keeps its edit label: with no coins, edit mode is not entered.
            assertEquals("编辑", edit.getText().toString());
        }
    }
}
