/*
 * Reuses MainActivityTest's launch, passSplash and shows helpers, so the screen it photographs is
 * reached by the same path the launcher tests check. The guide step runs only when the splash
 * hands over to it, so the walk works whether or not the first-run guide is still due.
 * main.newIntent delivers the final intent to the already launched main activity instead of
 * building a second one.
 */
package com.brinotro.walian.app;

import static com.zalleza.datamanager.TestBackend.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brinotro.walian.R;
import com.brinotro.walian.splash.GuideActivity;
import com.zalleza.datamanager.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): boots the app's Application and launcher under Robolectric, its host,
 * against the backend replacement from stubs/, walks from the splash through the first-run guide
 * to the first screen, and writes a screenshot of it to target/start-screen.png. Not part of the
 * test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        TestBackend.serveMediaService();
        // The storage prompt, answered yes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<MainActivity> main = MainActivityTest.launch();
        Intent next = MainActivityTest.passSplash(main.get());
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            guide.findViewById(R.id.guide_indicate_btn).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        main.newIntent(next);
        // Waits for both the home tab label and an item text the backend serves, so the shot shows
        // loaded content rather than an empty list.
        await(() -> MainActivityTest.shows(main.get(), "推荐") && MainActivityTest.shows(main.get(), "比特币年末行情展望：机构资金持续流入"));
        // A further second of looper time lets posted work and animations finish before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = main.get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the @Config qualifiers.
        // At xhdpi, 360 by 640 dp gives 720 by 1280 pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the run's working directory, so the target folder
        // must exist there or the stream throws. Quality 100 has no effect on PNG, which is
        // lossless.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The first screen after the splash: target/start-screen.png");
    }
}
