/*
 * Base screen for on-demand video: it keeps the screen on, lets the subclass build its views,
 * creates a player over the subclass's surface, and refreshes a time display and seek bar once a
 * second. onCreate calls initViews before initData, and createPlayer reads surfaceView, so a
 * subclass must assign surfaceView and the progress widgets in initViews before it creates the
 * player or starts updates. Progress runs as a Handler loop that reschedules itself;
 * scheduleProgressUpdate starts it and cancelProgressUpdate stops it. Rotation switches the
 * surface between a 16:9 portrait strip and full-screen landscape.
 */
package com.brinotro.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.brinotro.walian.base.core.TitleActivity;

import java.text.SimpleDateFormat;

public abstract class VodModeActivity extends TitleActivity {

    protected static final String tag = VodModeActivity.class.getSimpleName();

    protected SurfaceView surfaceView;

    public abstract void initViews();

    protected SeekBar seekBar;

    protected TextView currentTimeView;
    protected TextView durationView;

    protected Button playButton;
    protected Button pauseButton;
    protected Button replayButton;
    protected Button stopButton;


    protected SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SS");

    protected AliVcMediaPlayer player;
    protected NetWatchdog netWatchdog;

    protected boolean isLoaded = false;

    // 是否在拖动中
    protected boolean inSeek = false;
    protected boolean isCompleted = false;
    protected String playUrl = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is shown, so playback is not cut off
        // by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();
        initData();
    }

    /**
     * Must run after initViews, because the player is attached to surfaceView; onPlayerCreated is
     * the subclass hook that runs once the player exists.
     */
    protected void createPlayer() {
        //new 一个player
        player = new AliVcMediaPlayer(this, surfaceView);
        player.disableNativeLog();
        onPlayerCreated();
    }

    protected abstract void onPlayerCreated();

    /**
     * One tick of the progress loop. Widgets change only while playing and not dragging (inSeek),
     * so a drag by the user is not overwritten; the next tick is scheduled either way, so the loop
     * keeps running while paused until cancelProgressUpdate is called.
     */
    protected void updateProgress() {
        int curPosition = player.getCurrentPosition();
        int duration = player.getDuration();
        int bufferPosition = player.getBufferPosition();

        Log.d("cd0929","curPosition = " + curPosition + " , duration = " + duration + " ， inSeek = " + inSeek);
        if (player.isPlaying() && !inSeek ) {
            currentTimeView.setText(formatTime(curPosition));
            durationView.setText(formatTime(duration));
            // The seek bar's range is the duration in milliseconds, so progress and buffered
            // (secondary) progress share the same unit.
            seekBar.setMax(duration);
            seekBar.setSecondaryProgress(bufferPosition);
            seekBar.setProgress(curPosition);
        }
        scheduleProgressUpdate();
    }

    /**
     * Created during field initialisation with no Looper argument, so messages run on the thread
     * that built the activity and updateProgress may touch views.
     */
    protected Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateProgress();
        }
    };

    protected void scheduleProgressUpdate() {
        // Dropping any pending message 0 first keeps at most one tick queued, so repeated calls
        // never make the refresh faster than once per 1000 ms.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Removes the queued tick; since each tick schedules the next one, this ends the loop.
     */
    protected void cancelProgressUpdate() {
        progressHandler.removeMessages(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape are handled; any other orientation value leaves the window
        // flags and surface size as they were.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            // Height follows a 16:9 ratio of the screen width, e.g. 1080 px wide gives 1080 * 9 /
            // 16 = 607.5, cast down to 607.
            lp.height = (int) ((float) getScreenWidth(this) * 9.0f / 16.0f);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the status bar through the window flag and the navigation bar
            // through system UI flags, and the surface fills the parent both ways.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
    /**
     * Width in pixels of the default display; context must be an Activity, otherwise the cast
     * throws ClassCastException.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Turns milliseconds into "mm:ss", or "hh:mm:ss" once there is at least one hour; fractions of
     * a second are dropped. Example 3723000 ms: 3723 s gives ss = 3, mm = 2, hh = 1, so
     * "01:02:03"; 45000 ms gives "00:45". Hours do not wrap, so 36000000 gives "10:00:00".
     */
    public static String formatTime(int msTime) {
        int ss = (msTime / 1000) % 60;
        int mm = (msTime / 1000 / 60) % 60;
        int hh = (msTime / 1000 / 60) / 60;
        String strTime = "";

        // Each part is padded to two digits; minutes and seconds spell out their zero case so they
        // always appear, while zero hours add nothing.
        if (hh > 9) {
            strTime = hh + ":";
        } else if (hh > 0) {
            strTime = "0" + hh + ":";
        }

        if (mm > 9) {
            strTime += mm + ":";
        } else if (mm > 0) {
            strTime += "0" + mm + ":";
        } else {
            strTime += "00:";
        }

        if (ss > 9) {
            strTime += ss;
        } else if (ss > 0) {
            strTime += "0" + ss;
        } else {
            strTime += "00";
        }

        return strTime;
    }
}
