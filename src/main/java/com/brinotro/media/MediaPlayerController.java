/*
 * Wraps one Android MediaPlayer behind MusicPlayer as a lazily created singleton. load records the
 * track and prepares it asynchronously, and play adds a start-on-prepared listener. play, pause,
 * resume and track completion also write the status string that PlaybackManager stores. Next,
 * previous and end-of-track keep no list: they pass the id held in the current article to
 * PlaybackManager.fetchAndPlay. Once the info arrives, fetchAndPlay may call setCurrentMusic and
 * play. After stop, and when load or seekTo meet an IllegalStateException, initPlayer builds a new
 * player, so the mediaPlayer field does not keep one object.
 */
package com.brinotro.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.zalleza.datamanager.holder.StringHolder;
import com.zalleza.datamanager.model.MusicInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayerController implements MusicPlayer {

    private static final String TAG = "MediaPlayerTools";
    /**
     * Every initPlayer call replaces this, so a player obtained from getMediaPlayer is stale after
     * stop or error recovery.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by load and by PlaybackManager. Its article's next and last ids are the only source for
     * next, previous and end-of-track navigation.
     */
    private MusicInfo currentMusic;
    private PlaybackManager playbackManager;
    private static MediaPlayerController instance;
    /**
     * Only enqueue appends here. MediaBinder.addMusic skips ids that PlaybackManager has already
     * cached.
     */
    private static List<MusicInfo> pendingQueue = new ArrayList<>();
    private int counter = 0;


    /**
     * Builds a fresh MediaPlayer and completion handler, releasing the previous one. It is also
     * used for recovery after IllegalStateException and after stop, which discard the previous
     * player's state.
     */
    private PlaybackManager initPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Hands this controller to PlaybackManager, whose fetchAndPlay switches tracks through it.
        // The first call comes from the constructor.
        playbackManager = PlaybackManager.getInstance();
        playbackManager.setPlayer(this);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.e(TAG+"==", "onCompletion");
                // The stored status reads pause until fetchAndPlay's call to play sets it back to
                // playing for the next track.
                PlaybackManager.getInstance().setPlayStatus(PlayerConstants.STATE_PAUSE);
                EventBus.getDefault().postSticky(new StringHolder(PlayerConstants.STATE_COMPLETE));
                // A completion at position 0 does not advance; getPosition also returns 0 when the
                // player throws. An empty next id makes fetchAndPlay return false without a
                // request.
                if (currentMusic != null && getPosition() != 0) {
                    playbackManager.fetchAndPlay(currentMusic.getArticle().getNextId());
                }
            }
        });
        return playbackManager;
    }

    public static MediaPlayerController getInstance() {
        if (instance == null) {
            instance = new MediaPlayerController();
        }
        return instance;
    }

    private MediaPlayerController() {
        initPlayer();
    }

    @Override
    public void play(MusicInfo musicInfo) {
        load(musicInfo);
        Log.e(TAG, counter + "");
        // prepareAsync in load returns at once, so a listener set after load is still in place
        // when this track finishes preparing.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                MediaPlayerController.this.mediaPlayer.start();
            }
        });
        // The status becomes playing at once, before preparation ends. It does so even when
        // musicInfo is null and nothing was loaded.
        PlaybackManager.getInstance().setPlayStatus(PlayerConstants.STATE_PLAYING);
    }

    @Override
    public void pause() {
        // When the player is not playing, nothing changes, the stored status included.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            PlaybackManager.getInstance().setPlayStatus(PlayerConstants.STATE_PAUSE);
        }
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    /**
     * play next music
     *
     * @return if the current list is the last, then return false
     */
    @Override
    public boolean playNext() {
        if (mediaPlayer != null) {
            // The reset happens before the id check, so the current track stops even when false is
            // returned. With no track loaded yet there is no next one either.
            mediaPlayer.reset();
            if (currentMusic == null || TextUtils.isEmpty(currentMusic.getArticle().getNextId())) {
                return false;
            } else {
                playbackManager.fetchAndPlay(currentMusic.getArticle().getNextId());
                return true;
            }
        }
        return false;
    }

    /**
     * play previous music
     */
    @Override
    public boolean playPrevious() {
        // Works like playNext but uses the article's last id. A true result only means a fetch was
        // started; playback begins later on the main thread.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            if (currentMusic == null || TextUtils.isEmpty(currentMusic.getArticle().getLastId())) {
                return false;
            } else {
                playbackManager.fetchAndPlay(currentMusic.getArticle().getLastId());
                return true;
            }
        }
        return false;
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // A released player refuses every later call: pause, resume and load get a fresh one.
            initPlayer();
        }
    }

    @Override
    public int getDuration() {
        // The length comes from the article's duration string in seconds, not from MediaPlayer.
        // For example, "215.5" gives floor(215500.0) = 215500 ms. A non-numeric string throws
        // NumberFormatException.
        if (currentMusic != null)

        {
            String strDuration = currentMusic.getArticle().getDuration();
            if (strDuration != null) {
                double seconds = Double.parseDouble(strDuration);
                return (int) Math.floor(seconds * 1000);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getPosition() {
        try {
            // Whenever the player rejects the query with IllegalStateException, 0 is returned
            // instead.
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
        }
        return 0;
    }

    @Override
    public void seekTo(int time) {
        try {
            mediaPlayer.seekTo(time);
        } catch (IllegalStateException e) {
        }

        try {
            mediaPlayer.seekTo(time);
        } catch (IllegalStateException e) {
            // The new player has no track: as in load, play() loads the current one again.
            initPlayer();
            play(currentMusic);
        }
    }

    @Override
    public void load(MusicInfo musicInfo) {
        // A null track is ignored and currentMusic is kept.
        if (musicInfo != null) {
            // currentMusic changes before preparation, so getCurrentMusic reports the new track
            // while it prepares, or even when setDataSource fails.
            currentMusic = musicInfo;
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(musicInfo.getArticle().getAudioUrl());
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                // Recovery rebuilds the player and calls play. play loads the track again on the
                // fresh player and also starts it, even when only load was asked for.
                initPlayer();
                play(musicInfo);
            }
        }
    }

    @Override
    public String getStatus() {
        try {
            // This reads the live player rather than PlaybackManager's stored status. A player
            // that rejects isPlaying counts as preparing.
            return mediaPlayer.isPlaying() ? PlayerConstants.STATE_PLAYING : PlayerConstants.STATE_PAUSE;
        } catch (IllegalStateException e) {
            return PlayerConstants.STATE_PREPARE;
        }
    }

    @Override
    public void enqueue(MusicInfo musicInfo) {
        pendingQueue.add(musicInfo);
    }

    @Override
    public MusicInfo getCurrentMusic() {
        return currentMusic;
    }

    public void setCurrentMusic(MusicInfo musicInfo) {
        this.currentMusic = musicInfo;
    }

    @Override
    public void resume() {
        // start is called without checking the player's state, and the stored status becomes
        // playing.
        mediaPlayer.start();
        PlaybackManager.getInstance().setPlayStatus(PlayerConstants.STATE_PLAYING);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
