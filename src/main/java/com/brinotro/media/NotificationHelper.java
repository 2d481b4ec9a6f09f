/*
 * A singleton that builds and posts the media notification, always under NOTIFICATION_ID, on
 * behalf of MediaService. attachService must run first, as MediaService.onCreate does, because
 * showForeground and updateNotification use the attached service and its NotificationManager.
 * showForeground makes the service foreground with a pause button. updateNotification leaves the
 * foreground but keeps the notification, now showing a start button. Each build loads the cover
 * through Glide and reposts the notification if the cover arrives while that build is still the
 * latest.
 */
package com.brinotro.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalleza.datamanager.model.MusicInfo;

public class NotificationHelper {
    private MediaService service;
    private static NotificationHelper instance;

    private NotificationManager notificationManager;

    /**
     * Both startForeground and notify use this id, so the foreground and background versions
     * replace each other rather than piling up.
     */
    private static final int NOTIFICATION_ID = 0x111;

    /**
     * The notification last built, posted again when its cover arrives.
     */
    private Notification notification;

    private NotificationHelper() {

    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void attachService(MediaService service) {
        this.service = service;
        notificationManager = (NotificationManager) service
                .getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelNotifications() {
        // Before attachService this does nothing. After it, every notification of the app is
        // removed, including those that MediaService.showNotification posted.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public Notification buildNotification(Context context, MusicInfo musicInfo, boolean isPlaying) {

        Intent intent = new Intent(context, MediaPlayActivity.class);
        intent.putExtra(PlayerConstants.EXTRA_AUDIO_ID, musicInfo.getArticle().getAudioId());
        intent.putExtra(PlayerConstants.EXTRA_FROM_BAR, true);
        // This extra compiles only because MusicInfo is Parcelable or Serializable.
        intent.putExtra(PlayerConstants.EXTRA_AUDIO_INFO, musicInfo);
        intent.setAction(Intent.ACTION_VIEW);
        // CLEAR_TOP with SINGLE_TOP reuses a MediaPlayActivity already on top. NEW_TASK is needed
        // because the context passed in is the service.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The field is assigned only after buildRemoteViews returns. The cover callback reposts
        // only when the stored notification's contentView is its own RemoteViews object, so a
        // cover for an older build is not reposted.
        notification = new NotificationCompat.Builder(context).setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setCustomContentView(buildRemoteViews(context, musicInfo, isPlaying)).build();
        return notification;
    }

    private RemoteViews buildRemoteViews(Context context, MusicInfo musicInfo, boolean isPlaying) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.media_notification);

        String title = musicInfo.getArticle().getTitle();
        Glide.with(context).asBitmap().load(musicInfo.getArticle().getPlayPictureUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null) {
                    // A null bitmap leaves iv_icon unchanged.
                    remoteViews.setImageViewBitmap(R.id.iv_icon, resource);
                    // A cover that arrives after its notification was posted is posted again with it.
                    if (notification != null && notification.contentView == remoteViews) {
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }
            }
        });
        remoteViews.setTextViewText(R.id.tv_title, title);

        // play/pause
        Intent intentPlayPause = new Intent(MediaService.STATUS_BAR_ACTION);
        intentPlayPause.putExtra("extra", "play_pause");
        // Request codes 0, 1 and 2 keep the three broadcasts apart, because their intents differ
        // only in extras.
        PendingIntent playPausePending = PendingIntent.getBroadcast(context, 0, intentPlayPause,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_play_pause, isPlaying ? R.mipmap.notification_pause : R.mipmap.notification_start);
        remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, playPausePending);

        // next
        Intent intentNext = new Intent(MediaService.STATUS_BAR_ACTION);
        intentNext.putExtra("extra", "next");
        PendingIntent nextPending = PendingIntent.getBroadcast(context, 1, intentNext,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_next, nextPending);

        // pre
        Intent intentPre = new Intent(MediaService.STATUS_BAR_ACTION);
        intentPre.putExtra("extra", "pre");
        PendingIntent prePending = PendingIntent.getBroadcast(context, 2, intentPre,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_pre, prePending);
        return remoteViews;
    }

    public void showForeground(MusicInfo musicInfo) {
        // isPlaying is always true here, so the pause icon is drawn.
        service.startForeground(NOTIFICATION_ID, buildNotification(service, musicInfo, true));
    }

    public void updateNotification(MusicInfo musicInfo) {
        // stopForeground(false) lets the service leave the foreground but keeps the notification,
        // which notify then replaces with the start-icon version.
        service.stopForeground(false);
        notificationManager.notify(NOTIFICATION_ID, buildNotification(service, musicInfo, false));
    }
}
