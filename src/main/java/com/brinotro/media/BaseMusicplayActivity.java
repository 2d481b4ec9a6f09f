/*
 * Base activity that starts and binds the music playback service when created and unbinds it when
 * destroyed, so subclasses can drive playback through the stored MediaBinder. The binder arrives
 * asynchronously in MusicServiceConnection, which stores it and then calls onMediaConnected; until
 * then getMusicInfo returns null. formatTime turns millisecond durations into minute:second text.
 */
package com.brinotro.media;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.zalleza.datamanager.model.MusicInfo;
import com.brinotro.walian.base.core.TitleActivity;

public class BaseMusicplayActivity extends TitleActivity {

    public String currentText;
    private MusicServiceConnection serviceConnection;

    private MediaService.MediaBinder mediaBinder;
    private String mediaText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        bindMediaService();
    }

    public void bindMediaService() {

        Intent intent = new Intent();

        intent.setClass(this, MediaService.class);

        serviceConnection = new MusicServiceConnection();

        // Starting before binding keeps the service running after onDestroy unbinds, until it is
        // stopped.
        startService(intent);

        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

    }


    /**
     * mediaBinder is null until onServiceConnected has run. Calling this earlier throws a
     * NullPointerException; getMusicInfo returns null until then.
     */
    public String getPlayerStatus() {
        return mediaBinder.getStatus();
    }
    /**
     * Empty hook for subclasses; it runs on each connection right after the binder is stored.
     */
    protected void onMediaConnected(){

    }


    private class MusicServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The cast holds only when the service hands back a MediaBinder in this process.
            mediaBinder = (MediaService.MediaBinder) service;

            Log.e(BaseMusicplayActivity.class.getSimpleName(),mediaBinder.toString());

            BaseMusicplayActivity.this.setMediaBinder(mediaBinder);
            onMediaConnected();


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            Log.e(getClass().getSimpleName(), "service disconnected");


        }

    }


    public MediaService.MediaBinder getMediaBinder() {
        return mediaBinder;
    }

    public void setMediaBinder(MediaService.MediaBinder mediaBinder) {
        this.mediaBinder = mediaBinder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds, each padded to two digits:
     * 125000 gives 02:05. Minutes are not wrapped into hours, so 3700000 gives 61:40.
     */
    public String formatTime(long time) {

        StringBuffer text = new StringBuffer();
        long mins = time / 1000 / 60;

        text.append(mins <10 ?"0"+mins:mins).append(":");
        long sec = time % (1000 * 60) / 1000;

        text.append(sec <10 ? "0"+sec:sec);

        return text.toString();
    }


    public MusicInfo getMusicInfo(){

        return mediaBinder == null ? null : mediaBinder.getCurrentMusic();
    }
}
