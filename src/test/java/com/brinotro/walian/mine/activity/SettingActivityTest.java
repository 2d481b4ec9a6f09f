/*
 * Logs in, opens the settings screen and clicks the exit button, then confirms in the dialog. It
 * checks that the user is logged out, the stored account row is gone and the screen is finishing.
 */
package com.brinotro.walian.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;

import com.brinotro.walian.R;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        String token = TestBackend.login("13800000041");
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        Button exit = activity.findViewById(R.id.exit);
        assertEquals("退出登录", exit.getText().toString());

        exit.performClick();
        // A fragment commit is asynchronous; idling the main looper runs the transaction so that
        // the dialog can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("StandardDialog");
        ArrayList<View> confirm = new ArrayList<>();
        // Collects every view whose text contains the word, the message and the button alike.
        dialog.getView().findViewsWithText(confirm, "退出", View.FIND_VIEWS_WITH_TEXT);
        // the message also holds the word; the button is the last view found
        confirm.get(confirm.size() - 1).performClick();

        assertFalse(UserManager.getInstance().isLoggedIn());
        // A null lookup means the logout deleted the stored row for the old token.
        assertNull(ApiManager.getInstance().findLoginByToken(token));
        assertTrue(activity.isFinishing());
    }
}
