/*
 * Exercises the main screen's launcher path and tab routing against the test backend. The launcher
 * starts a splash, and the splash hands over to the guide or the home screen. Radio buttons, a
 * page extra and push payloads pick the tab, and rebuilt views or a recreated activity must show
 * their content again. setUp grants the storage permission before any launch so no prompt stops
 * it, and serves the media service. The static launch, passSplash and shows helpers are also used
 * by AppStart.
 */
package com.brinotro.walian.app;

import static com.zalleza.datamanager.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brinotro.media.ForegroundState;
import com.brinotro.newsflash.NewsFlashFragment;
import com.brinotro.walian.R;
import com.brinotro.walian.splash.GuideActivity;
import com.brinotro.walian.splash.SplashActivity;
import com.brinotro.walian.thrid.jpush.JPushReceiver;
import com.brinotro.walian.vm.VersionUpdateModel;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.widget.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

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
        // Expected page for each button, in the same order. Starting from page 0, the order find
        // 1, market 2, profile 3, home 0 makes every click change the page.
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
        // A type of 4 in the payload routes to the flash tab, page 1. The receiver is given the
        // application context, so the started intent is read from the application's shadow.
        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"4\",\"dataId\":\"4015\"}");
        new JPushReceiver().onReceive(app, opened);

        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        // Resuming after delivering the intent lets the activity act on it as it would when
        // brought back to the front.
        main.newIntent(routed).resume();
        ViewPager pager = main.get().findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.get().getSupportFragmentManager().getFragments().get(1) instanceof NewsFlashFragment);
    }

    @Test
    public void appOpenedByType4PushShowsFlashTabOnlyOnce() {
        // Here the push JSON is nested, with the type inside a WL_EXTRAS string, unlike the flat
        // form the receiver test sends.
        Intent opened = MainActivity.newIntent(app).putExtra("cn.jpush.android.EXTRA", "{\"WL_EXTRAS\":\"{\\\"type\\\":4}\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, opened).setup();
        ViewPager pager = main.get().findViewById(R.id.viewpager);
        // Idling the main looper lets posted work run before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // the user goes home, leaves the app and comes back: a layout pass must not show the push again
        main.get().findViewById(R.id.radio_button_home).performClick();
        main.pause().stop().restart().resume();
        // requestLayout forces the layout pass in which the push could be acted on again. Page 0
        // shows it was acted on only once.
        pager.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void launchWithPageExtraShowsThatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app).putExtra("page", 3)).setup().get();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void homeTabShowsItsChannelPagesAgainAfterItsViewIsRebuilt() throws Exception {
        MainActivity main = launch().get();
        Fragment news = main.getSupportFragmentManager().getFragments().get(0);
        // The channel list appears only after the home fragment has loaded, so it is polled.
        // news.getView() is looked up on every poll because the view object changes when it is
        // rebuilt.
        BooleanSupplier channelShown = () -> news.getView().findViewById(R.id.recyclerview) != null
                && news.getView().findViewById(R.id.recyclerview).isShown();
        await(channelShown);

        // Detaching and attaching destroys and recreates the view on the same fragment instance.
        main.getSupportFragmentManager().beginTransaction().detach(news).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(news).commitNow();
        await(channelShown);
    }

    @Test
    public void recreatedWhileAudioPlaysThenDoubleTapReloadsTheShownFlashes() throws Exception {
        // audio plays in the foreground: the recreated home asks for the track before its player
        // service is bound
        boolean foreground = ForegroundState.getInstance().getForeground();
        // The singleton's flag is saved first and restored in finally, so it does not leak into
        // later tests.
        ForegroundState.getInstance().setForeground(true);
        ActivityController<MainActivity> main;
        try {
            main = launch().recreate();
        } finally {
            ForegroundState.getInstance().setForeground(foreground);
        }
        View flashTab = main.get().findViewById(R.id.radio_button_find);
        flashTab.performClick();
        // The flash list comes from fragment index 1, which matches the flash tab's page.
        XRecyclerView flashes = main.get().getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerview);
        await(() -> flashes.getAdapter().getItemCount() == 17);
        // the loads that showing the tab started have all answered
        Thread.sleep(1000);
        // Both waits are needed: the real sleep lets backend answers arrive, and the looper time
        // runs the callbacks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // postSticky keeps the event for a subscriber that registers later, so delivery does not
        // depend on the fragment having registered yet.
        EventBus.getDefault().postSticky(new NewsFlashFragment.NewsFlashPushEvent("4012,4011"));
        await(() -> flashes.getAdapter().getItemCount() == 4);

        // a second tap within two seconds reloads the first page
        flashTab.performClick();
        flashTab.performClick();
        await(() -> flashes.getAdapter().getItemCount() == 17);
    }

    @Test
    public void splashTappedAfterTheVersionCheckStartsTheNextScreenOnce() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        VersionUpdateModel version = ViewModelProviders.of(splash).get(VersionUpdateModel.class);
        // The tap comes only after the version check has answered OK, so the splash is past that
        // step.
        await(() -> version.versionUpdate.getValue().reponseOk == 1);

        splash.findViewById(R.id.animview).performClick();
        // Five seconds of looper time lets the tap and any timed handoff the splash posts both
        // run. The null second read shows the next screen starts only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashBackFromTheBackgroundOffersTheUpdateOnce() throws Exception {
        AppConfig.versionCode = 1;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        await(() -> ShadowDialog.getShownDialogs().size() == 1);

        splash.pause().stop().restart().resume();
        // The sleep lets any version check restarted on resume answer before the looper is
        // drained, so a second offer would show up in the dialog count.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package's launcher entry. passSplash then expects the
        // activity built from it to have started a splash.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return main;
    }

    /**
     * Runs the splash the launcher started until it hands over, and returns where it went.
     */
    static Intent passSplash(Activity main) throws Exception {
        // This takes the splash intent off the queue, so it must be called once per launched
        // activity. A second call finds no intent.
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Each poll advances the looper by 200 ms so the splash's timed handoff can run. peek
        // leaves the intent queued for the return below.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case. Only a
     * TextView that is actually shown counts, so text on hidden pager pages is ignored.
     */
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
