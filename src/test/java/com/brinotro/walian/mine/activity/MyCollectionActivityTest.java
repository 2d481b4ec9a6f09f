/*
 * Drives the collection screen under Robolectric. The first test collects three items of types 1,
 * 2 and 5 through the API, then opens the screen and steps the pager across its three tabs,
 * waiting on each until that item's title is shown. The second test swaps in a CannedBackend that
 * fails each type's page 2 the first time it is asked for. It then waits on each tab for the first
 * load and scrolls to the end until more items arrive. Finally it checks that page 3 was never
 * asked for, so the retry asked for page 2 again.
 */
package com.brinotro.walian.mine.activity;

import static com.zalleza.datamanager.TestBackend.await;
import static com.zalleza.datamanager.TestBackend.into;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinotro.walian.R;
import com.zalleza.datamanager.CannedBackend;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.widget.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsWhatWasCollectedOnEachTab() throws Exception {
        TestBackend.login("13800000051");
        List<CollectResult> results = new ArrayList<>();
        // collect is asynchronous: each reply is added to results by into, and failures go to a
        // list that is thrown away.
        ApiManager.getInstance().collect(1, "1002", into(results, new ArrayList<String>()));
        ApiManager.getInstance().collect(2, "2003", into(results, new ArrayList<String>()));
        ApiManager.getInstance().collect(5, "3002", into(results, new ArrayList<String>()));
        // All three replies must be in before the screen opens, so that its first load sees every
        // collection.
        await(() -> results.size() == 3);

        MyCollectionActivity activity = Robolectric.setupActivity(MyCollectionActivity.class);
        ViewPager pager = activity.findViewById(R.id.collection_viewpager);
        String[] titles = {"以太坊升级进入测试网阶段", "走进北欧水电矿场", "周末聊链：稳定币的前世今生"};
        for (int page = 0; page < titles.length; page++) {
            // No animation, so the page switch takes effect at once without a scroll to run out.
            pager.setCurrentItem(page, false);
            String title = titles[page];
            // A copy is kept in title because the lambda can't capture page, which the loop
            // changes.
            await(() -> shows(activity, title));
        }
    }

    /** On each tab, a page that failed to load is the one the next load-more asks for. */
    @Test
    public void loadMoreAsksAgainForAPageThatFailed() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // ten items a page; each type's page 2 fails the first time it is asked for
        try (CannedBackend api = new CannedBackend((path, form) -> {
            // The form body is url-encoded; group 1 is the type and group 2 the page, so
            // "collectType=2&pageNum=2" gives the key "2-2".
            Matcher m = Pattern.compile("collectType=(\\d+)&pageNum=(\\d+)").matcher(form);
            m.find();
            String page = m.group(1) + "-" + m.group(2);
            asked.add(page);
            // frequency counts this request, which was already added, so only the first ask for a
            // page 2 fails and a repeat ask gets data.
            if (m.group(2).equals("2") && Collections.frequency(asked, page) == 1) {
                // A null reply makes CannedBackend answer HTTP 500.
                return null;
            }
            String items = String.join(",", Collections.nCopies(10, "{\"mediaId\":\"x\",\"title\":\"x\"}"));
            return "{\"code\":0,\"msg\":\"success\",\"data\":{\"hasNextPage\":true,\"list\":[" + items + "]}}";
        })) {
            MyCollectionActivity activity = Robolectric.setupActivity(MyCollectionActivity.class);
            ViewPager pager = activity.findViewById(R.id.collection_viewpager);
            String[] types = {"1", "2", "5"};
            for (int page = 0; page < types.length; page++) {
                pager.setCurrentItem(page, false);
                XRecyclerView list = ((MyCollectionActivity.TabFragmentAdapter) pager.getAdapter()).getItem(page)
                        .getView().findViewById(R.id.recyclerview);
                // Ten items arrive from page 1 and the adapter's count is 2 more than that, so a
                // count above 12 means further items have loaded.
                await(() -> shows(activity, "x") && list.getAdapter().getItemCount() == 12);
                // past the delayed ends of the first loads, scrolling to the end loads more
                ShadowLooper.idleMainLooper(1, SECONDS);
                await(() -> {
                    // Each poll moves the clock 100 ms so that the list's delayed tasks can run.
                    ShadowLooper.idleMainLooper(100, MILLISECONDS);
                    if (list.getAdapter().getItemCount() > 12) {
                        return true;
                    }
                    // Scrolling back a little and then far down makes each poll reach the end
                    // afresh. The first load-more hits the failing page 2 and a later one
                    // succeeds.
                    list.scrollBy(0, -100);
                    list.scrollBy(0, 100000);
                    return false;
                });
                // No request for page 3 means the load after the failure asked for page 2 again
                // instead of moving past it.
                assertFalse(asked.contains(types[page] + "-3"));
            }
        }
    }

    /**
     * Measures and lays out the window at exactly 480x800 so that views get sizes, then reports
     * whether any view that contains the text, case-insensitively, is shown.
     */
    private static boolean shows(MyCollectionActivity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }
}
