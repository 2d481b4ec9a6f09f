/*
 * An Android Service that hosts playback. Its constructor takes the MediaPlayerController
 * singleton, and the MediaBinder returned by onBind forwards each call to it. onCreate attaches
 * NotificationHelper, registers one receiver for the notification buttons and one for the
 * lock-screen action, subscribes to EventBus and requests audio focus. onDestroy undoes the
 * receiver, EventBus and audio-focus registrations. The broadcast and focus callbacks act only
 * through binder, which exists only after a client has bound. Track changes reach the notification
 * as MusicInfo events that PlaybackManager posts.
 */
package com.brinotro.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalleza.datamanager.model.MusicInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MediaService extends Service {

    /**
     * Only MediaBinder.addMusicList fills this list.
     */
    private List<MusicInfo> musicList = new ArrayList<>();
    /**
     * A broadcast with this action opens LockActivity through lockReceiver.
     */
    public static final String LOCK_ACTION = "example.remusic.lock";
    /**
     * Every play/pause, next and previous button in the notifications broadcasts this action, with
     * the button named in the "extra" string.
     */
    public static final String STATUS_BAR_ACTION = "example.music.STATUS_BAR_ACTIONS";
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * 状态栏通知 id
     */
    private int notificationId;

    /**
     * This stays null until onBind, and each bind replaces it with a new MediaBinder.
     */
    public MediaBinder binder;

    /**
     * Fixed in the constructor to MediaPlayerController.getInstance(), which is what lets
     * getPlayer cast it.
     */
    private MusicPlayer player;

    /**
     * Lock Screen control
     */
    private BroadcastReceiver lockReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            launchLockScreen(context, intent);
        }
    };

    /**
     * The buttons of the notification and of the lock screen: "extra" is play_pause, next or pre.
     */
    private BroadcastReceiver statusBarReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Button presses are ignored until a client has bound.
            if (binder != null) {
                String extra = intent.getStringExtra("extra");
                if ("play_pause".equals(extra)) {
                    // The choice follows PlaybackManager's stored status, not the player's live
                    // state.
                    if (PlayerConstants.STATE_PLAYING.equals(PlaybackManager.getInstance().getPlayStatus())) {
                        binder.pause();
                        // Pausing keeps the notification, now showing the start icon, but the
                        // service leaves the foreground. Resuming rebuilds it with the pause icon
                        // and makes the service foreground again.
                        NotificationHelper.getInstance().updateNotification(binder.getCurrentMusic());
                    } else {
                        binder.resume();
                        NotificationHelper.getInstance().showForeground(binder.getCurrentMusic());
                    }
                } else if ("next".equals(extra)) {
                    // Next and previous do not touch the notification here. It changes when the
                    // fetched track's MusicInfo event reaches onMusicInfoEvent.
                    binder.playNext();
                } else if ("pre".equals(extra)) {
                    binder.playPrevious();
                }
            }
        }
    };

    public MediaService() {
        // The system builds the service, and this only takes the singleton, whose first creation
        // already builds a MediaPlayer.
        player = MediaPlayerController.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("MediaService", "onCreate");
        // This must come before anything that can call showForeground or updateNotification,
        // because those use the attached service and its NotificationManager.
        NotificationHelper.getInstance().attachService(this);
        registerReceiver(statusBarReceiver, new IntentFilter(STATUS_BAR_ACTION));
        registerReceiver(lockReceiver, new IntentFilter(LOCK_ACTION));
        // Registering makes onMusicInfoEvent receive the MusicInfo posts from PlaybackManager.
        EventBus.getDefault().register(this);
        audioManager = (AudioManager) getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);

        // Focus is requested once, for STREAM_MUSIC with full gain. The listener is kept in
        // focusListener so that onDestroy abandons the same one.
        audioManager.requestAudioFocus(focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (binder != null) {
                    // On regaining focus, a stored status of pause stays paused; any other status
                    // resumes the player.
                    if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        // 获取到了audio焦点, 恢复播放
                        if (PlayerConstants.STATE_PAUSE.equals(PlaybackManager.getInstance().getPlayStatus())) {
                            binder.pause();
                        } else {
                            binder.resume();
                        }
                    } else {
                        // 失去了audio焦点
                        String status = PlaybackManager.getInstance().getPlayStatus();
                        // Every other focus change, transient or ducking included, pauses the
                        // player. pause writes pause into the stored status only if the player was
                        // playing, so the status saved just before is written back. That way the
                        // gain branch resumes only what was playing before the loss.
                        binder.pause();
                        PlaybackManager.getInstance().setPlayStatus(status);
                    }
                }
            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("MediaService", "onBind");
        // A new binder on each bind means the receivers and the focus listener always use the
        // latest one.
        binder = new MediaBinder();
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusBarReceiver);
        unregisterReceiver(lockReceiver);
        EventBus.getDefault().unregister(this);
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * The track PlaybackManager has loaded, whichever control asked for it (the player screen, the
     * notification, the lock screen or the end of a track), goes into the notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicInfoEvent(MusicInfo musicInfo) {
        // showForeground always draws the pause icon and makes the service foreground, even while
        // the track is still preparing.
        NotificationHelper.getInstance().showForeground(musicInfo);
    }

    private void launchLockScreen(Context context, Intent intent) {
        Intent lockIntent = new Intent(context,
                LockActivity.class);
        // NEW_TASK is required because the activity is started from a service context rather than
        // from an activity.
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(lockIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // itself is not read.
        return START_STICKY;
    }


    /**
     * A thin binder for local clients: each method forwards to the player. It also reaches the
     * service's fields and foreground methods, which only stopService and addMusicList use.
     */
    public class MediaBinder extends Binder {
        public void addMusicList(List<MusicInfo> musicInfos) {
            musicList.addAll(musicInfos);
        }

        public void playMusic(MusicInfo info) {
            player.play(info);
        }

        public void pause() {
            player.pause();
        }

        public void reset() {
            player.reset();
        }

        public boolean playNext() {
            return player.playNext();
        }

        public boolean playPrevious() {
            return player.playPrevious();
        }

        /**
         * Stops and releases the MediaPlayer, takes down its notification and clears the shared
         * foreground flag. The service itself is not stopped here.
         */
        public void stopService() {
            player.stop();
            stopForeground(true);
            ForegroundState.getInstance().setForeground(false);
        }

        public int getDuration() {
            return player.getDuration();
        }

        public int getPosition() {
            return player.getPosition();
        }

        public void seekTo(int time) {
            player.seekTo(time);
        }

        public String getStatus() {
            return player.getStatus();
        }


        public void addMusic(MusicInfo music) {
            // A track with no article is dropped. The duplicate check reads PlaybackManager's
            // cache, not the pending queue, so an id that was never cached is enqueued again on
            // every call.
            if (music.getArticle() != null) {
                if (!PlaybackManager.getInstance().containsMusic(music.getArticle().getAudioId())) {
                    player.enqueue(music);
                }
            }

        }

        public MusicInfo getCurrentMusic() {
            return player.getCurrentMusic();
        }

        public void resume() {
            player.resume();
        }

        public MediaPlayerController getPlayer() {
            // The cast holds because the constructor always assigns
            // MediaPlayerController.getInstance().
            return (MediaPlayerController) player;
        }


    }

    protected void showNotification(MusicInfo musicInfo) {
        // Incrementing first gives each call its own id, so each call posts a new notification
        // instead of replacing the last one.
        notificationId++;
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = "来了一条消息";
        notification.when = System.currentTimeMillis();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        Intent intent = new Intent(this, MediaPlayActivity.class);
        intent.putExtra(PlayerConstants.EXTRA_AUDIO_ID, musicInfo.getArticle().getAudioId());
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every call and
        // rewrites its extras. Older notifications from this method therefore open the latest
        // audio id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.media_notification);
        String title = musicInfo.getArticle().getTitle();
        // The cover arrives asynchronously. A null bitmap leaves iv_icon unchanged. A cover that
        // arrives after the notification was posted is posted again with it, without a new alert.
        final int id = notificationId;
        // id is captured so that a late cover is posted to this call's notification, even after
        // later calls have moved notificationId on.
        Glide.with(this).asBitmap().load(musicInfo.getArticle().getPlayPictureUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null) {
                    remoteViews.setImageViewBitmap(R.id.iv_icon, resource);
                    // contentView is assigned only below. A cover delivered before that point just
                    // goes into remoteViews, which is then posted with it.
                    if (notification.contentView == remoteViews) {
                        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
                    }
                }
            }
        });
        remoteViews.setTextViewText(R.id.tv_title, title);

        // play/pause
        Intent intentPlayPause = new Intent(STATUS_BAR_ACTION);
        intentPlayPause.putExtra("extra", "play_pause");
        // Request codes 0, 1 and 2 keep the three broadcasts apart. Their intents differ only in
        // extras, which PendingIntent matching ignores, so sharing one code would merge them into
        // a single PendingIntent.
        PendingIntent playPausePending = PendingIntent.getBroadcast(this, 0, intentPlayPause,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The icon shows pause while the stored status is playing, and start otherwise.
        remoteViews.setImageViewResource(R.id.iv_play_pause, PlaybackManager.getInstance().getPlayStatus().equals(PlayerConstants.STATE_PLAYING) ? R.mipmap.notification_pause : R.mipmap.notification_start);
        remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, playPausePending);

        // next
        Intent intentNext = new Intent(STATUS_BAR_ACTION);
        intentNext.putExtra("extra", "next");
        PendingIntent nextPending = PendingIntent.getBroadcast(this, 1, intentNext,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_next, nextPending);

        // pre
        Intent intentPre = new Intent(STATUS_BAR_ACTION);
        intentPre.putExtra("extra", "pre");
        PendingIntent prePending = PendingIntent.getBroadcast(this, 2, intentPre,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_pre, prePending);
        notification.contentView = remoteViews;
        notification.contentIntent = pendingIntent;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }
}
