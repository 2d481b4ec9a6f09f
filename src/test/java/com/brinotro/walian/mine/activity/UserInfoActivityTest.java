/*
 * Exercises the user info screen against the test backend. The first test renames the user through
 * the modify-name screen and checks the server's account for the new name. It then checks that a
 * pause and resume of the info screen shows that name. The second test returns a picked image file
 * as the picker's result and waits until the stored row's head is the local path. It then resumes
 * the screen and waits until head is a server address that serves the same bytes.
 */
package com.brinotro.walian.mine.activity;

import static com.zalleza.datamanager.TestBackend.await;
import static com.zalleza.datamanager.TestBackend.into;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotro.walian.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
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
        // Waits for the account reply to fill in the seeded nickname.
        await(() -> "链友0021".equals(name.getText().toString()));

        info.get().findViewById(R.id.rl_nick_name).performClick();
        // The click's intent is reused, so the modify screen gets whatever extras the info screen
        // passed.
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, next).setup().get();
        ((EditText) modify.findViewById(R.id.name)).setText("挖矿小能手");
        shadowOf(modify).clickMenuItem(22);
        // The modify screen finishing marks the end of the save.
        await(modify::isFinishing);

        List<Login> account = new ArrayList<>();
        // Reads the account from the server apart from the screen, so the name is checked where it
        // was saved.
        ApiManager.getInstance().refreshLogin(into(account, new ArrayList<String>()));
        await(() -> !account.isEmpty());
        assertEquals("挖矿小能手", account.get(0).nickName);
        // Pausing and resuming runs the screen's per-resume account refresh, which must bring in
        // the new name.
        info.pause().resume();
        await(() -> "挖矿小能手".equals(name.getText().toString()));
    }

    @Test
    public void uploadedAvatarKeepsItsServerAddressAfterTheAccountRefresh() throws Exception {
        String token = TestBackend.login("13800000022");
        // Not resumed yet: the account refresh of each resume comes after the upload, so a reply
        // to one asked before it can't overwrite the new avatar.
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).create().start();
        info.get().findViewById(R.id.rl_image).performClick();
        Intent picker = shadowOf(info.get()).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("head", ".jpg");
        // Small arbitrary content; the final check compares what the server serves with exactly
        // these bytes.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 0, 13, 10, (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), bytes);
        LocalMedia picked = new LocalMedia();
        picked.compressPath = image.getPath();
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(picked);
        shadowOf(info.get()).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
        // Before the upload reply, the row's head holds the local file path.
        await(() -> image.getPath().equals(ApiManager.getInstance().findLoginByToken(token).head));

        // Resuming now runs the account refresh, which must replace head with the server's
        // address.
        info.resume();
        await(() -> ApiManager.getInstance().findLoginByToken(token).head.startsWith(AppConfig.baseUrl));
        // Downloads from the stored address to show that the upload kept the file's exact content.
        try (InputStream served = new URL(ApiManager.getInstance().findLoginByToken(token).head).openStream()) {
            assertArrayEquals(bytes, served.readAllBytes());
        }
    }
}
