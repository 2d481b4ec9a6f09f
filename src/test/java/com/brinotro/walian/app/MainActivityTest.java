package com.brinotro.walian.app;

import static com.zalleza.datamanager.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brinotro.newsflash.NewsFlashFragment;
import com.brinotro.walian.R;
import com.brinotro.walian.splash.GuideActivity;
import com.brinotro.walian.splash.SplashActivity;
import com.brinotro.walian.thrid.jpush.JPushReceiver;
import com.zalleza.datamanager.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.serveMediaService();
    }

    @Test
    public void launcherShowsGuideOnFirstRunAndHomeTabAfterIt() throws Exception {
        ActivityController<MainActivity> main = launch();
        Intent next = passSplash(main.get());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.guide_indicate_btn).performClick();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        main.newIntent(home);
        ViewPager pager = main.get().findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        await(() -> shows(main.get(), "推荐"));

        // The guide is learned: the next start goes from the splash to the home screen.
        assertEquals(MainActivity.class.getName(), passSplash(launch().get()).getComponent().getClassName());
    }

    @Test
    public void eachRadioButtonShowsItsTab() {
        MainActivity main = launch().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        int[] buttons = {R.id.radio_button_find, R.id.radio_button_market, R.id.radio_button_profile, R.id.radio_button_home};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
        }
    }

    @Test
    public void pushOpenedWithType4ShowsFlashTab() {
        ActivityController<MainActivity> main = launch();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"4\",\"dataId\":\"4015\"}");
        new JPushReceiver().onReceive(app, opened);

        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        main.newIntent(routed).resume();
        ViewPager pager = main.get().findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.get().getSupportFragmentManager().getFragments().get(1) instanceof NewsFlashFragment);
    }

    static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return main;
    }

    /**
     * Runs the splash the launcher started until it hands over, and returns where it went.
     */
    static Intent passSplash(Activity main) throws Exception {
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && view.isShown()) {
                return true;
            }
        }
        return false;
    }
}
