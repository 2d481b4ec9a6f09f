package com.brinotro.media;

import static com.zalleza.datamanager.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalleza.datamanager.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

    private Application app;
    private ServiceController<MediaService> service;
    private ActivityController<MediaPlayActivity> screen;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's player takes any address as a 320 s track that is prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(320000, 0));
        Intent bind = new Intent(app, MediaService.class);
        service = Robolectric.buildService(MediaService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class),
                service.get().onBind(bind));
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        service.destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void routedAudioIdLoadsTrackPlaysPausesSeeksAndNotificationButtonResumes() throws Exception {
        MediaPlayActivity activity = open("3002");
        TextView title = activity.findViewById(R.id.tv_title);
        await(() -> "周末聊链：稳定币的前世今生".equals(title.getText().toString()));
        MediaPlayer player = MediaPlayerController.getInstance().getMediaPlayer();
        await(player::isPlaying);
        assertEquals(DataSource.toDataSource("/static/audio/3002.mp3"), shadowOf(player).getDataSource());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        SeekBar seekBar = activity.findViewById(R.id.musicSeekBar);
        assertEquals(1260000, seekBar.getMax());
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        ShadowLooper.idleMainLooper();
        assertEquals(60000, player.getCurrentPosition());

        activity.findViewById(R.id.iv_play).performClick();
        assertFalse(player.isPlaying());
        assertEquals("已暂停播放", ((TextView) activity.findViewById(R.id.tv_play_status)).getText().toString());

        // The play/pause button of the notification the screen posted.
        PendingIntent button = PendingIntent.getBroadcast(app, 0, new Intent("example.music.STATUS_BAR_ACTIONS"),
                PendingIntent.FLAG_NO_CREATE);
        button.send();
        idle();
        assertTrue(player.isPlaying());

        // The bottom bar's close stops the service's player; a released player refuses calls as
        // on a device, and the play button then still pauses.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        activity.getMediaBinder().stopService();
        activity.findViewById(R.id.iv_play).performClick();
        assertEquals("已暂停播放", ((TextView) activity.findViewById(R.id.tv_play_status)).getText().toString());
    }

    @Test
    public void networkLossPausesAndItsReturnResumesButLeavesTheUsersPause() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // Opened offline: the sticky broadcast arrives before the media service has connected.
        network(offline);
        MediaPlayActivity activity = open("3002");
        TextView title = activity.findViewById(R.id.tv_title);
        await(() -> "周末聊链：稳定币的前世今生".equals(title.getText().toString()));
        MediaPlayer player = MediaPlayerController.getInstance().getMediaPlayer();
        network(online);
        await(player::isPlaying);

        network(offline);
        assertFalse(player.isPlaying());
        network(online);
        assertTrue(player.isPlaying());
        activity.findViewById(R.id.iv_play).performClick();
        network(online);
        assertFalse(player.isPlaying());
        assertEquals("已暂停播放", ((TextView) activity.findViewById(R.id.tv_play_status)).getText().toString());
    }

    @Test
    public void firstTrackRefusesPreviousAndNextLoadsTheFollowingTrack() throws Exception {
        MediaPlayActivity activity = open("3001");
        TextView title = activity.findViewById(R.id.tv_title);
        await(() -> "早间链闻：机构资金动向".equals(title.getText().toString()));

        activity.findViewById(R.id.iv_pre).performClick();
        assertEquals("已经是第一首了", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_next).performClick();
        await(() -> "周末聊链：稳定币的前世今生".equals(title.getText().toString()));
        assertEquals("3002", MediaPlayerController.getInstance().getCurrentMusic().getArticle().getAudioId());

        // Collect takes the track shown, not the one the screen was opened with.
        TestBackend.login("13800006019");
        ImageView collect = activity.findViewById(R.id.iv_collect);
        collect.performClick();
        await(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.common_shoucang_clicked);
        activity.findViewById(R.id.iv_pre).performClick();
        await(() -> "早间链闻：机构资金动向".equals(title.getText().toString()));
        assertEquals(R.mipmap.common_shoucang_unclicked_white, shadowOf(collect.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.iv_next).performClick();
        await(() -> "周末聊链：稳定币的前世今生".equals(title.getText().toString()));
        assertEquals(R.mipmap.common_shoucang_clicked, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notificationNextWithScreenClosedShowsTheNewTrack() throws Exception {
        MediaPlayActivity activity = open("3001");
        TextView title = activity.findViewById(R.id.tv_title);
        await(() -> "早间链闻：机构资金动向".equals(title.getText().toString()));
        screen.pause().stop().destroy();
        screen = null;

        // The next button of the notification the screen posted.
        PendingIntent.getBroadcast(app, 1, new Intent("example.music.STATUS_BAR_ACTIONS"), PendingIntent.FLAG_NO_CREATE).send();
        await(() -> "3002".equals(MediaPlayerController.getInstance().getCurrentMusic().getArticle().getAudioId()));
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        TextView shownTitle = shown.contentView.apply(app, null).findViewById(R.id.tv_title);
        assertEquals("周末聊链：稳定币的前世今生", shownTitle.getText().toString());
        assertEquals("3002", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("audioId"));
    }

    @Test
    public void unknownAudioIdShowsServerMessageAndLeavesScreenEmpty() throws Exception {
        // As in a fresh process, no track has been loaded yet.
        MediaPlayerController.getInstance().setCurrentMusic(null);
        // An error no subscriber handles goes to this hook; on a device the process dies of it.
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        MediaPlayActivity activity = open("3999");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        idle();

        assertEquals("音频不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(unhandled.isEmpty());
        // With no track the controls do nothing, here and on the lock screen.
        activity.findViewById(R.id.share).performClick();
        activity.findViewById(R.id.iv_next).performClick();
        activity.findViewById(R.id.iv_pre).performClick();
        app.sendBroadcast(new Intent(MediaService.LOCK_ACTION));
        idle();
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        lock.findViewById(R.id.iv_next).performClick();
        idle();
        assertEquals("音频不存在", ShadowToast.getTextOfLatestToast());
    }

    private MediaPlayActivity open(String audioId) {
        ARouter.getInstance().build("/media/play").withString("audioId", audioId).navigation(app);
        screen = Robolectric.buildActivity(MediaPlayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        return screen.get();
    }

    /** The given network becomes the active one, announced as the system does. */
    private void network(NetworkInfo info) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
