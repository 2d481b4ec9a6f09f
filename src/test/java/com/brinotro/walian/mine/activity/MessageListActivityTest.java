package com.brinotro.walian.mine.activity;

import static com.zalleza.datamanager.TestBackend.await;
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
import com.zalleza.datamanager.model.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);

        int opened = 0;
        for (int n = 0; n < 10; n++) {
            String url = ((MessageModel.ListBean) adapter.getData().get(n)).url;
            if (url.isEmpty()) {
                continue;
            }
            list.findViewHolderForAdapterPosition(n).itemView.performClick();
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (!url.startsWith("/")) {
                assertTrue(url, url.startsWith(AppConfig.h5BaseUrl + "/"));
                assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
            }
            opened++;
        }
        assertEquals(8, opened);
    }
}
