/*
 * Checks the ranking table: its starting order, re-sorting when a column header is clicked, the
 * sort arrows on headers, and the empty view for an empty ranking. Rows are read by walking the
 * table's views for row header labels. Arrows are read by asking Robolectric which drawable
 * resource each header image came from.
 */
package com.brinotro.walian.market.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotro.market.R;
import com.brinotro.walian.market.holder.RankColumnHeaderViewHolder;
import com.zalleza.datamanager.CannedBackend;
import com.zalleza.datamanager.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        // A holder at header position 1 means the table has been filled and laid out.
        TestBackend.await(() -> headers.findViewHolderForAdapterPosition(1) != null);
        assertEquals(Arrays.asList("比特币", "以太坊", "莱特币", "柚子"), rows(activity.table));
        // the first column is sorted descending: the down arrow is the selected one
        assertEquals(Arrays.asList(R.mipmap.zhishu_rank_on_unselceted, R.mipmap.zhishu_rank_below_selceted), arrows(headers, 0));

        // The first click on column 1 re-sorts the rows at once; the order is asserted without
        // waiting.
        headers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList("比特币", "莱特币", "以太坊", "柚子"), rows(activity.table));
        // A click rebinds the headers, so the holder is looked up again after each one.
        TestBackend.await(() -> headers.findViewHolderForAdapterPosition(1) != null);
        headers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList("以太坊", "柚子", "莱特币", "比特币"), rows(activity.table));
        TestBackend.await(() -> headers.findViewHolderForAdapterPosition(1) != null);
        // After the second click, column 1 shows a different pair of arrow images than column 0
        // started with.
        assertEquals(Arrays.asList(R.mipmap.zhishu_rank_on, R.mipmap.zhishu_rank_below), arrows(headers, 1));
    }

    /** An empty ranking from the server shows the empty view instead of the table. */
    @Test
    public void showsEmptyViewForEmptyRanking() throws Exception {
        // The ranking answer is an empty result list.
        try (CannedBackend api = CannedBackend.answer("{\"result\":[]}")) {
            DigRankingActivity activity = Robolectric.setupActivity(DigRankingActivity.class);
            View emptyView = activity.findViewById(R.id.emptyView);
            TestBackend.await(() -> emptyView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.table.getVisibility());
        }
    }

    /** The resources of the up and down sort arrows of a column header. */
    private static List<Integer> arrows(RecyclerView headers, int column) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so images are
        // compared by resource id.
        RankColumnHeaderViewHolder holder = (RankColumnHeaderViewHolder) headers.findViewHolderForAdapterPosition(column);
        return Arrays.asList(shadowOf(holder.upImage.getDrawable()).getCreatedFromResId(),
                shadowOf(holder.downImage.getDrawable()).getCreatedFromResId());
    }

    /** The zh names of the row headers, top to bottom. */
    private static List<String> rows(View root) {
        // Depth-first in child order, so labels come out in layout order, top to bottom for the
        // row header column.
        List<String> out = new ArrayList<>();
        // Only row header labels are collected; cells and column headers are skipped by their id.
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
