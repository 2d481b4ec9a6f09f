/*
 * Checks the chain index screen for a coin: rank, index values, rates and charts filled from the
 * test backend, the help dialog, and switching coin from the popup menu. A second test gives the
 * screen an empty server answer. It checks that the index chart's axis formatter still labels
 * without history. The expected figures are the backend's values for each coin.
 */
package com.brinotro.walian.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinotro.market.R;
import com.github.mikephil.charting.components.XAxis;
import com.zalleza.datamanager.CannedBackend;
import com.zalleza.datamanager.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DigChainIndexActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsChainIndexAndSwitchesCoinFromMenu() throws Exception {
        DigChainIndexActivity activity = Robolectric.buildActivity(DigChainIndexActivity.class,
                DigChainIndexActivity.createIntentWithNames(RuntimeEnvironment.getApplication(), "BTC", "比特币")).setup().get();
        TextView rank = activity.findViewById(R.id.tv_coin_pride);
        // Only the rank is waited on; the other fields are asserted at once, so they must be set
        // by the time it reads 1.
        TestBackend.await(() -> rank.getText().toString().equals("1"));
        assertEquals("88.30", text(activity, R.id.tv_short));
        // the seven-day card ends on today's index; mining and holding rates are the coin's own
        assertEquals("92.60", text(activity, R.id.tv_text_zhi_shu));
        assertEquals("0.35%", text(activity, R.id.tv_reward));
        assertEquals("58.4%", text(activity, R.id.tv_own));
        // One data set in the radar chart and four lines in the index change chart.
        assertEquals(1, activity.binding.radarView.getData().getDataSetCount());
        assertEquals(4, activity.binding.chartIndexChange.getData().getDataSetCount());

        activity.findViewById(R.id.iv_question).performClick();
        // The question icon must show a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.ll_show_menu).performClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The popup's content is a layout whose first child is the coin list.
        ListView list = (ListView) ((android.view.ViewGroup) menu.getContentView()).getChildAt(0);
        // Item 2 is the third coin, LTC, whose rank is 3.
        shadowOf(list).performItemClick(2);
        TestBackend.await(() -> rank.getText().toString().equals("3"));
        assertEquals("LTC", text(activity, R.id.tv_kind));
        // The rates are replaced with LTC's own rather than kept from BTC.
        assertEquals("1.12%", text(activity, R.id.tv_reward));
        assertEquals("36.7%", text(activity, R.id.tv_own));
    }

    /** With no seven-day history from the server, the index chart's date labels stay empty. */
    @Test
    public void labelsIndexChartWithoutHistory() throws Exception {
        try (CannedBackend api = CannedBackend.answer("{}")) {
            DigChainIndexActivity activity = Robolectric.buildActivity(DigChainIndexActivity.class,
                    DigChainIndexActivity.createIntentWithNames(RuntimeEnvironment.getApplication(), "BTC", "比特币")).setup().get();
            // Chart data being set means the empty answer has been handled.
            TestBackend.await(() -> activity.binding.chartIndexChange.getData() != null);
            // the chart asks its formatter for the labels it draws
            XAxis xAxis = activity.binding.chartIndexChange.getXAxis();
            // With no history there is no date for index 0, so its label is an empty string.
            assertEquals("", xAxis.getValueFormatter().getFormattedValue(0f, xAxis));
        }
    }

    private static String text(DigChainIndexActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
