/*
 * Checks the message list of a logged-in user: ten messages load, and tapping each one with a link
 * opens something, the browser for page links. A second test makes the first page and then page
 * two fail by being logged out. It checks that the next refresh or load-more fetches them once
 * logged in again. A logged-out request makes the app start the login screen, which is how the
 * tests see a failure.
 */
package com.brinotro.walian.mine.activity;

import static com.zalleza.datamanager.TestBackend.await;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brinotro.walian.R;
import com.brinotro.walian.base.core.browser.BrowserActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Test
    public void eachMessageLinkOpensAScreenOrItsPageInTheBrowser() throws Exception {
        TestBackend.start();
        TestBackend.login("13800000061");
        MessageListActivity activity = Robolectric.setupActivity(MessageListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_message);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> adapter.getData().size() == 10);
        // A layout 100000 pixels tall puts all ten rows on screen, so each has a view holder to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);

        int opened = 0;
        for (int n = 0; n < 10; n++) {
            String url = ((MessageModel.ListBean) adapter.getData().get(n)).url;
            // Messages with an empty url are not tapped.
            if (url.isEmpty()) {
                continue;
            }
            list.findViewHolderForAdapterPosition(n).itemView.performClick();
            // peek waits for the start without taking it; get then consumes it, so the next row
            // begins with none pending.
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Links starting with "/" are app routes; any other must be a page under the app's
            // page address and open in the browser.
            if (!url.startsWith("/")) {
                assertTrue(url, url.startsWith(AppConfig.h5BaseUrl + "/"));
                assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
            }
            opened++;
        }
        // Eight of the ten messages carry a link.
        assertEquals(8, opened);
    }

    /** A first page that failed loads on the next refresh; a later page that failed on the next load-more. */
    @Test
    public void failedPagesLoadOnTheNextRefreshOrLoadMore() throws Exception {
        TestBackend.start();
        // logged out, the first page fails (and the login screen is asked for)
        MessageListActivity activity = Robolectric.setupActivity(MessageListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_message);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.getNextStartedActivity() != null);
        String token = TestBackend.login("13800000062");
        activity.onRefresh();
        // Runs main looper tasks due within the next two seconds, so delayed refresh work runs
        // too.
        ShadowLooper.idleMainLooper(2, SECONDS);
        await(() -> adapter.getData().size() == 10);

        // scrolled to the end while logged out, page 2 fails; scrolled to the end again, it loads
        UserManager.getInstance().setToken("");
        list.measure(0, 0);
        // A list only 300 pixels tall, so scrolling far down reaches its end and triggers
        // load-more.
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, 100000);
        await(() -> app.getNextStartedActivity() != null);
        UserManager.getInstance().setToken(token);
        await(() -> {
            list.scrollBy(0, -100000);
            list.scrollBy(0, 100000);
            // Each poll scrolls away and back so the end is reached again; 12 is page 1's ten rows
            // plus page 2's two.
            return adapter.getData().size() == 12;
        });
    }
}
