package com.brinotro.walian.mine.activity;

import static com.zalleza.datamanager.TestBackend.await;
import static com.zalleza.datamanager.TestBackend.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotro.walian.R;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void nameChangeReachesServerAndShowsOnReturn() throws Exception {
        TestBackend.login("13800000021");
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        TextView name = info.get().findViewById(R.id.tv_user_name);
        await(() -> "链友0021".equals(name.getText().toString()));

        info.get().findViewById(R.id.rl_nick_name).performClick();
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, next).setup().get();
        ((EditText) modify.findViewById(R.id.name)).setText("挖矿小能手");
        shadowOf(modify).clickMenuItem(22);
        await(modify::isFinishing);

        List<Login> account = new ArrayList<>();
        ApiManager.getInstance().refreshLogin(into(account, new ArrayList<String>()));
        await(() -> !account.isEmpty());
        assertEquals("挖矿小能手", account.get(0).nickName);
        info.pause().resume();
        await(() -> "挖矿小能手".equals(name.getText().toString()));
    }
}
