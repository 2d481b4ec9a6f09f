/*
 * Drives the mine tab through a full login and logout against the test backend, checking that the
 * name label follows each step. The fragment sits in a bare FragmentActivity. The login screen it
 * starts is built from the captured intent and logged in with the shared LoginActivityTest helper.
 * Logout goes straight to ApiManager, and the label is polled with await after each step.
 */
package com.brinotro.walian.app;

import static com.zalleza.datamanager.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.brinotro.walian.R;
import com.brinotro.walian.mine.activity.LoginActivity;
import com.brinotro.walian.mine.activity.LoginActivityTest;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The mine tab in a plain host (its tab host is MainActivity's).
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Kept so the login helper can read the SMS code the backend sent to the phone.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @Test
    public void loginShowsTheUsersNameAndLogoutThePromptAgain() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow runs the add at once, so the label can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commitNow();
        TextView name = host.findViewById(R.id.tv_mine_name);
        await(() -> "点击登录".equals(name.getText().toString()));

        host.findViewById(R.id.ll_mine_user_info).performClick();
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivityTest.logIn(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), server, "13800000051");
        await(() -> "链友0051".equals(name.getText().toString()));

        ApiManager.getInstance().logout();
        await(() -> "点击登录".equals(name.getText().toString()));
    }
}
