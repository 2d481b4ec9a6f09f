/*
 * Tests the video play screen against TestBackend. screen routes "/video/play" with a videoId and
 * builds the activity from the routed intent. open also sets the activity up and waits until its
 * player is playing. The tests drive share, the play control, the seek bar and the star, then read
 * the collect flag back from the server with loadVideo.
 */
package com.brinotro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotro.news.R;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.db.table.Video;
import com.zalleza.datamanager.interfaces.impl.ApiManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayAcitivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts the backend before each test; the seeded videos 2002 to 2004 come from it.
        TestBackend.start();
    }

    private static VideoPlayAcitivity open(String videoId) throws Exception {
        VideoPlayAcitivity activity = screen(videoId).setup().get();
        // Playing marks that the detail reply arrived and playback began.
        TestBackend.await(() -> activity.player.isPlaying());
        return activity;
    }

    private static ActivityController<VideoPlayAcitivity> screen(String videoId) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/video/play").withString("videoId", videoId)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Only built, not created, so a test can queue work before onCreate runs.
        return Robolectric.buildActivity(VideoPlayAcitivity.class, intent);
    }

    @Test
    public void shareBeforeTheDetailArrivesDoesNothingAndTheVideoStillPlays() throws Exception {
        ActivityController<VideoPlayAcitivity> screen = screen("2003");
        // queued before the reply to the detail request that onCreate makes
        new Handler(Looper.getMainLooper()).post(() -> screen.get().findViewById(R.id.shareImage).performClick());
        VideoPlayAcitivity activity = screen.setup().get();
        // The only check: the early share click did not stop playback.
        TestBackend.await(() -> activity.player.isPlaying());
    }

    @Test
    public void routedVideoLoadsAndPlaysPausesAndSeeks() throws Exception {
        VideoPlayAcitivity activity = open("2002");
        // videoId is filled from the routed extra.
        assertEquals("2002", activity.videoId);
        assertEquals("以太坊升级解读。", ((TextView) activity.findViewById(R.id.etv)).getText().toString());

        activity.findViewById(R.id.playControl).performClick();
        assertFalse(activity.player.isPlaying());
        // After the pause the player reports state code 4.
        assertEquals(4, activity.player.getPlayerState());

        SeekBar seekBar = activity.findViewById(R.id.progress);
        // The max is set to the duration so a progress of 30000 stays in range; a smaller max
        // would clamp it.
        seekBar.setMax(activity.player.getDuration());
        seekBar.setProgress(30000);
        // A drag ends with onStopTrackingTouch, which is where the screen seeks. Calling it
        // directly and then idling the looper runs the queued seek.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper();
        assertEquals(30000, activity.player.getCurrentPosition());

        activity.findViewById(R.id.playControl).performClick();
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void starCollectsTheVideoOnTheServerAndAgainUncollects() throws Exception {
        // Logged in, so the star collects instead of asking for a login.
        TestBackend.login("13800000003");
        VideoPlayAcitivity activity = open("2004");

        ImageView star = activity.findViewById(R.id.starImage);
        star.performClick();
        // The star's state is read from the resource its drawable was loaded from.
        TestBackend.await(() -> starShown(star) == R.mipmap.common_shoucang_clicked);
        assertEquals(1, serverCollect("2004"));
        star.performClick();
        TestBackend.await(() -> starShown(star) == R.mipmap.common_shoucang_unclicked);
        assertEquals(0, serverCollect("2004"));
    }

    private static int starShown(ImageView star) {
        // The shadow records the resource id the drawable was created from.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    /**
     * Loads the video afresh and returns its collect flag, so the check reads the server and not
     * the screen.
     */
    private static int serverCollect(String videoId) throws Exception {
        List<Video> videos = new ArrayList<>();
        ApiManager.getInstance().loadVideo(videoId, TestBackend.into(videos, new ArrayList<String>()));
        TestBackend.await(() -> !videos.isEmpty());
        return videos.get(0).collect;
    }
}
