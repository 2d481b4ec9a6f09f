/*
 * Checks the manual detail screen when its detail request fails. A CannedBackend answers only the
 * collect path and gives HTTP 500 for every other path. Once the network-error toast appears,
 * share and collect are clicked. The test expects the collect label to change and the server's
 * message to show as a toast.
 */
package com.brinotro.walian.mine.activity;

import static com.zalleza.datamanager.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brinotro.walian.R;
import com.zalleza.datamanager.CannedBackend;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewManualDetailActivityTest {

    /** The detail fails to load; share then does nothing and collect still collects. */
    @Test
    public void shareAndCollectBeforeTheDetailHasLoaded() throws Exception {
        TestBackend.start();
        // Gives the app a token to send with the collect request.
        UserManager.getInstance().setToken("token");
        // Only /collect/updateCollect.wl gets the success envelope with status 1; the detail
        // request and all others get a null reply, hence HTTP 500.
        try (CannedBackend api = new CannedBackend((path, form) -> path.equals("/collect/updateCollect.wl")
                ? "{\"code\":0,\"msg\":\"收藏成功\",\"data\":null,\"status\":1}" : null)) {
            NewManualDetailActivity activity = Robolectric.buildActivity(NewManualDetailActivity.class,
                    NewManualDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "5001")).setup().get();
            // The error toast shows that the detail load has failed, so the clicks below act on a
            // screen with no detail.
            await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
            activity.findViewById(R.id.share).performClick();
            activity.findViewById(R.id.collect).performClick();
            TextView collect = activity.findViewById(R.id.tv_collect);
            await(() -> collect.getText().toString().equals("已收藏"));
            // The latest toast is the msg field of the canned collect reply.
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        }
    }
}
