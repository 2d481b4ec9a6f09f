// Plain stand-in for com.alivc.player.AliVcMediaPlayer from the Aliyun player SDK, which is not
// served by any package registry. A player is a decoder and a renderer, so nothing is fetched,
// decoded or drawn: the stand-in keeps the play state and a playback clock for a nominal
// DURATION_MS of media, and calls the listeners on the main thread in the order a real player
// would (prepared, first frame, seek done, completed, stopped).
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer {

    /** Length reported for every source, in ms. */
    public static final int DURATION_MS = 60000;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_PAUSED = 4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private MediaPlayer.MediaPlayerCompletedListener completedListener;
    private MediaPlayer.MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayer.MediaPlayerStoppedListener stoppedListener;
    private MediaPlayer.MediaPlayerBufferingUpdateListener bufferingUpdateListener;

    private int state = STATE_IDLE;
    private String url;
    private boolean firstFrameShown;
    /** Position at the last start, pause or seek. */
    private int position;
    /** Uptime of the last start while playing. */
    private long startedAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            state = STATE_PREPARED;
            if (completedListener != null) {
                completedListener.onCompleted();
            }
        }
    };

    /**
     * The context and surface view are ignored in this stub, unlike the SDK's player, which
     * renders its video into that view.
     */
    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void disableNativeLog() {
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setFrameInfoListener(MediaPlayer.MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setStoppedListener(MediaPlayer.MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setBufferingUpdateListener(MediaPlayer.MediaPlayerBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void releaseVideoSurface() {
    }

    /**
     * Prepares url in the background; onPrepared follows on the main thread. An empty url reports
     * an error instead.
     */
    public void prepareToPlay(final String url) {
        this.url = url;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (url == null || url.isEmpty()) {
                    if (errorListener != null) {
                        errorListener.onError(4003, "empty url");
                    }
                    return;
                }
                state = STATE_PREPARED;
                firstFrameShown = false;
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdateListener(100);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    /**
     * Starts or resumes; the first start after a prepare shows the first frame.
     */
    public void play() {
        if (state != STATE_PREPARED && state != STATE_PAUSED) {
            return;
        }
        state = STATE_STARTED;
        startedAt = SystemClock.uptimeMillis();
        main.postDelayed(completion, DURATION_MS - position);
        if (!firstFrameShown) {
            firstFrameShown = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (frameInfoListener != null) {
                        frameInfoListener.onFrameInfoListener();
                    }
                }
            });
        }
    }

    public void pause() {
        if (state == STATE_STARTED) {
            position = getCurrentPosition();
            main.removeCallbacks(completion);
            state = STATE_PAUSED;
        }
    }

    /**
     * Safe in any state; a stopped player needs prepareToPlay again and starts from 0.
     */
    public void stop() {
        main.removeCallbacks(completion);
        boolean wasActive = state != STATE_IDLE && state != STATE_STOPPED;
        state = url == null ? STATE_IDLE : STATE_STOPPED;
        position = 0;
        if (wasActive && stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    /**
     * Moves the clock to ms (kept within the media); onSeekCompleted follows on the main thread.
     */
    public void seekTo(int ms) {
        position = Math.max(0, Math.min(ms, DURATION_MS));
        if (state == STATE_STARTED) {
            startedAt = SystemClock.uptimeMillis();
            main.removeCallbacks(completion);
            main.postDelayed(completion, DURATION_MS - position);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        url = null;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    /**
     * 2 started, 3 stopped, 4 paused; 0 before a prepare, 1 prepared or completed.
     */
    public int getPlayerState() {
        return state;
    }

    /**
     * 0 until prepared.
     */
    public int getDuration() {
        return state == STATE_IDLE || state == STATE_STOPPED ? 0 : DURATION_MS;
    }

    public int getCurrentPosition() {
        if (state == STATE_STARTED) {
            return (int) Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    /**
     * This is always the full nominal length once prepared, because nothing is downloaded in this
     * stub; the SDK reports how far the stream has actually been buffered.
     */
    public int getBufferPosition() {
        return getDuration();
    }
}
