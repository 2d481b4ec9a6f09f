package com.brinotro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotro.news.R;
import com.zalleza.datamanager.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayAcitivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void routedVideoLoadsAndPlaysPausesAndSeeks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/video/play").withString("videoId", "2002")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        VideoPlayAcitivity activity = Robolectric.buildActivity(VideoPlayAcitivity.class, intent).setup().get();

        TestBackend.await(() -> activity.player.isPlaying());
        assertEquals("2002", activity.videoId);
        assertEquals("以太坊升级解读。", ((TextView) activity.findViewById(R.id.etv)).getText().toString());

        activity.findViewById(R.id.playControl).performClick();
        assertFalse(activity.player.isPlaying());
        assertEquals(4, activity.player.getPlayerState());

        SeekBar seekBar = activity.findViewById(R.id.progress);
        seekBar.setMax(activity.player.getDuration());
        seekBar.setProgress(30000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper();
        assertEquals(30000, activity.player.getCurrentPosition());

        activity.findViewById(R.id.playControl).performClick();
        assertTrue(activity.player.isPlaying());
    }
}
