/*
 * Hosts the coin price fragment in a TitleActivity against the test backend and checks its pager
 * of per-coin pages. It also checks the coin switch screen that returns a picked coin, a saved
 * reorder that rebuilds the pages, and a detach and attach that rebuilds the fragment's view.
 * setUp commits the fragment synchronously, so its view exists before any test reads it. The page,
 * text and texts helpers read views inside the pager's child fragments, and texts walks any view
 * tree, including a whole pager.
 */
package com.brinotro.walian.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.market.IndexFragment;
import com.brinotro.walian.market.view.CoinSwitchActivity;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.zalleza.datamanager.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinPriceFragmentTest {

    /**
     * Both fields are rebuilt by setUp for every test, so no test sees another test's pager or
     * activity results.
     */
    private TitleActivity activity;
    private CoinPriceFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.setupActivity(TitleActivity.class);
        fragment = CoinPriceFragment.newInstance();
        // commitNow runs the transaction before returning, unlike commit, so fragment.getView() is
        // non-null right after setUp.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void showsOnePagePerSeedCoinWithItsPriceAndMarkets() throws Exception {
        ViewPager pager = fragment.getView().findViewById(R.id.coin_viewpager);
        // Waiting for price text on the first and last pages, not just the page count, makes sure
        // the price data has reached the pages before the loop reads names and markets.
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4
                && !text(page(pager, 0), R.id.tv_money_price).isEmpty() && !text(page(pager, 3), R.id.tv_money_price).isEmpty());

        String[] names = {"比特币", "以太坊", "莱特币", "柚子"};
        for (int i = 0; i < 4; i++) {
            View page = page(pager, i);
            assertEquals(names[i], text(page, R.id.tv_coin_name));
            // Every seed coin page lists the same two market row headers, in this order.
            assertEquals(Arrays.asList("Huobi", "Binance"), texts(page.findViewById(R.id.table_view), R.id.row_header_textview));
        }
        // The ¥ price carries grouping commas and two decimals, the dollar value under
        // tv_money_price carries neither, and the first market cell is grouped again.
        assertEquals("¥631,191.56", text(page(pager, 0), R.id.tv_new_price));
        assertEquals("$88650.5", text(page(pager, 0), R.id.tv_money_price));
        assertEquals("$88,652.10", texts(page(pager, 0), R.id.cell_data).get(0));
    }

    @Test
    public void coinSwitchReturnsPickedCoinAndTabSelectsIt() throws Exception {
        // tapped before the coins arrive, the switch has no coin to start from and stays shut
        fragment.getView().findViewById(R.id.tv_calculator).performClick();
        // Tapped before the coins load, the switch starts nothing, so the result queue is empty.
        // It is tried again once the pager holds four pages.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        ViewPager pager = fragment.getView().findViewById(R.id.coin_viewpager);
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        fragment.getView().findViewById(R.id.tv_calculator).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request carries the coin of the current page, which is still the first one, BTC.
        assertEquals("BTC", request.getStringExtra("enName"));
        CoinSwitchActivity coinSwitch = Robolectric.buildActivity(CoinSwitchActivity.class, request).setup().get();
        RecyclerView grid = coinSwitch.findViewById(R.id.drag_recycler);
        TestBackend.await(() -> grid.getChildCount() == 4);
        // Tapping the third cell picks LTC. The switch screen sets RESULT_OK with that coin's
        // name, and the fragment, on receiving the result, moves the pager to index 2.
        grid.getChildAt(2).findViewById(R.id.ll_drag).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(coinSwitch).getResultCode());
        assertEquals("LTC", shadowOf(coinSwitch).getResultIntent().getStringExtra("coinEnName"));
        // The switch screen was built on its own, so its result is handed back to the host
        // activity by hand.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(coinSwitch).getResultIntent());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void reloadAfterSavedReorderMarksTheCoinShown() throws Exception {
        TestBackend.login("13800000017");
        ViewPager pager = fragment.getView().findViewById(R.id.coin_viewpager);
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.coin_tab_detail)).getChildAt(0);
        // The third tab is selected first, so the reload must move both the page and the bold tab
        // back to the first coin.
        tabs.getChildAt(2).performClick();

        // ETH moved before BTC and saved, then the switch screen closed: the tab reloads.
        fragment.getView().findViewById(R.id.tv_calculator).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        CoinSwitchActivity coinSwitch = Robolectric.buildActivity(CoinSwitchActivity.class, request).setup().get();
        RecyclerView grid = coinSwitch.findViewById(R.id.drag_recycler);
        TestBackend.await(() -> grid.getChildCount() == 4);
        // The first tap on the edit button starts edit mode. The second tap ends it and saves, and
        // the wait on the latest dialog closing stands for the save having finished.
        coinSwitch.findViewById(R.id.tv_edit_coin).performClick();
        TestBackend.await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        ((BaseItemDraggableAdapter<?, ?>) grid.getAdapter()).onItemDragMoving(grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        coinSwitch.findViewById(R.id.tv_edit_coin).performClick();
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        coinSwitch.findViewById(R.id.iv_close_switch).performClick();
        // The result is passed with whatever code and intent the close left, so the fragment's own
        // result handling decides to reload.
        shadowOf(activity).receiveResult(request, shadowOf(coinSwitch).getResultCode(), shadowOf(coinSwitch).getResultIntent());
        // The reload is done once the pager's first child fragment carries ETH in its
        // indexCoinName argument.
        TestBackend.await(() -> "ETH".equals(((IndexFragment) ((CoinPriceFragment.FragmentListAdapter) pager.getAdapter()).getItem(0)).getArguments().getString("indexCoinName")));

        assertEquals(0, pager.getCurrentItem());
        // The first tab turning DEFAULT_BOLD shows the tab strip follows the reset to page 0, not
        // the third tab chosen earlier.
        assertSame(Typeface.DEFAULT_BOLD, ((TextView) tabs.getChildAt(0)).getTypeface());
    }

    @Test
    public void coinPagesShowAgainWhenTheTabsViewIsRebuilt() throws Exception {
        ViewPager first = fragment.getView().findViewById(R.id.coin_viewpager);
        // This wait is on the pager's child views, so all four pages are attached before the view
        // is torn down.
        TestBackend.await(() -> first.getAdapter() != null && first.getChildCount() == 4);

        // Detaching and attaching destroys and recreates the fragment's view but keeps the
        // fragment. The old pager is discarded, so the new one must be looked up again.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.coin_viewpager);
        TestBackend.await(() -> pager.getAdapter() != null
                && texts(pager, R.id.tv_coin_name).containsAll(Arrays.asList("比特币", "以太坊", "莱特币", "柚子")));
    }

    /**
     * Returns the view of the pager's i-th child fragment, or null while that fragment has no view
     * yet.
     */
    private static View page(ViewPager pager, int i) {
        return ((IndexFragment) ((CoinPriceFragment.FragmentListAdapter) pager.getAdapter()).getItem(i)).getView();
    }

    private static String text(View root, int id) {
        // A null root gives an empty string, so the first test's wait can poll pages that are not
        // created yet without throwing.
        return root == null ? "" : ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of every view with the id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // The root is checked before its children, so the texts come in depth-first preorder. A
        // matching id on a view that is not a TextView would throw ClassCastException.
        if (root.getId() == id) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
