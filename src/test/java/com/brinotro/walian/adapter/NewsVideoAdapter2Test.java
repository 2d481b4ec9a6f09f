/*
 * Puts a news video item into a real RecyclerView and drives the row's star button. The first tap
 * collects the item, and the test waits for collect to become 1. The second tap opens a
 * confirmation dialog, and the item turns uncollected only after the dialog's confirm button is
 * pressed. TestBackend.start runs before the test and the login comes before the activity is
 * built, so the adapter's calls run for a logged-in user.
 */
package com.brinotro.walian.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinotro.news.vo.VideoItemVO;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;
import com.zalleza.datamanager.TestBackend;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsVideoAdapter2Test {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void starCollectsAtOnceAndUncollectsAfterConfirmation() throws Exception {
        TestBackend.login("13800000002");
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        VideoItemVO item = new VideoItemVO("2003", "video", "1", "01:00", "", "", "", "", "", 0, 0, "", "");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new NewsVideoAdapter2(Collections.singletonList(item), R.layout.news_item_video, 4, activity));
        activity.setContentView(list);
        // Measuring and laying out by hand gives the list a 1080 by 1920 frame, so it creates the
        // first row. Without this, getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View star = list.getChildAt(0).findViewById(R.id.star);

        star.performClick();
        TestBackend.await(() -> item.collect == 1);

        star.performClick();
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("StandardDialog") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("StandardDialog");
        ArrayList<View> confirm = new ArrayList<>();
        dialog.getView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The assertion comes before the confirm click, so it proves the second tap alone still
        // leaves the item collected.
        assertEquals(1, item.collect);
        confirm.get(0).performClick();
        // 2 is the server's "no longer collected"
        TestBackend.await(() -> item.collect == 2);
    }
}
