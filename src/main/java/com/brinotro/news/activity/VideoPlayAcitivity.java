/*
 * Plays one video whose id arrives in the autowired videoId. initViews binds the layout, creates
 * the player and wires the surface, seek bar and network watchdog, and onPlayerCreated attaches
 * the player listeners. onCreate then calls loadVideo, which fetches the details, fills the bound
 * view data and star icon, and starts playback through prepareAndPlay and the prepared callback.
 * Player callbacks reach the activity through static listener classes that hold weak references.
 * The shared flags isCompleted and inSeek, together with a 3-second hide message, decide when the
 * controls stay visible.
 */
package com.brinotro.news.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alivc.player.MediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.brabevik.umeng.LinkShareUtil;
import com.zalleza.datamanager.holder.TextToggle;
import com.zalleza.datamanager.db.table.Video;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.DensityUtils;
import com.zalleza.utils.Logger;
import com.zalleza.widget.StandardDialog;
import com.brinotro.news.R;
import com.brinotro.news.databinding.NewsVideoPlayBinding;
import com.brinotro.news.utils.ActivityHelper;
import com.brinotro.news.vo.VideoPlayVO;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * The ARouter path "/video/play" leads here, and the generated injector copies the intent extra of
 * the same name into videoId.
 */
@Route(path = "/video/play")
public class VideoPlayAcitivity extends VodModeActivity {

    /**
     * Used both to load the video details and as the id in collect requests. It is passed to those
     * calls as it stands, even when it is null.
     */
    @Autowired
    public String videoId;

    private ActivityHelper helper = null;
    private NewsVideoPlayBinding binding;
    /**
     * View model bound to the layout. It is reused across reloads, and each successful load
     * overwrites its fields.
     */
    private VideoPlayVO playInfo = new VideoPlayVO();
    /**
     * Stays null until loadVideo succeeds. The share click and the collect update both check it
     * before reading or writing.
     */
    private Video video;
    private TextView descriptionView;
    /**
     * Star state. It is true only when the collect status is 1, and it is set from the loaded
     * video and again from each non-zero collect response.
     */
    private boolean collected;

    /**
     * loadVideo toggles this view and contentView in opposite directions: the error view shows on
     * failure and the content on success.
     */
    private View emptyView;
    private View contentView;


    /**
     * Starts with the spinning loading indicator visible and the play control hidden. It assigns
     * the binding and widget fields, which the load callbacks, the hide handler and the player
     * methods all read later.
     */
    @Override
    public void initViews() {
        binding = (NewsVideoPlayBinding) bindContentView(R.layout.news_video_play);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_video);
        LinearInterpolator lin = new LinearInterpolator();
        binding.videoLoading.setVisibility(View.VISIBLE);
        // A linear interpolator keeps the loading rotation at a constant speed rather than easing
        // in and out.
        anim.setInterpolator(lin);
        binding.videoLoading.startAnimation(anim);
        binding.playControl.setVisibility(View.GONE);
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // A tap on the video surface shows the controls and restarts their 3-second hide timer.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls();

            }
        });

        playButton = (Button) findViewById(R.id.play);

        stopButton = (Button) findViewById(R.id.stop);
        pauseButton = (Button) findViewById(R.id.pause);
        replayButton = (Button) findViewById(R.id.replay);

        currentTimeView = (TextView) findViewById(R.id.currentPosition);
        durationView = (TextView) findViewById(R.id.totalDuration);
        seekBar = (SeekBar) findViewById(R.id.progress);

        //创建播放器实例
        createPlayer();

        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Both flags are reset before replay, so the hide handler treats the replay as
                // not yet completed.
                isCompleted = false;
                inSeek = false;
                replay();
            }
        });

        //seekbar控制进度
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // inSeek stays true only for a seek issued before playback has completed.
                // onSeekCompleted and onFrameReady clear it again.
                if (player != null) {
                    // Seek bar progress uses the player's duration units, the same scale that
                    // updateBufferProgress applies to the secondary progress.
                    player.seekTo(seekBar.getProgress());
                    if (isCompleted) {
                        inSeek = false;
                    } else {
                        inSeek = true;
                    }
                    Log.d("vod0929", "onStopTrackingTouch , inSeek= " + inSeek);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        Log.e("vod0930", "VodmodeAtivity onCreate()");

        //SurfaceHolder添加callback，在surface创建、变化的时候同步通知player
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeps the screen on for as long as this surface exists.
                holder.setKeepScreenOn(true);
                Log.e("vod0930", "surfaceCreated ");
                if (player != null) {
                    // A player that already exists gets the new surface here. With a null player
                    // no surface is attached.
                    player.setVideoSurface(holder.getSurface());
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.e("vod0930", "surfaceChanged ");
                if (player != null) {
                    player.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.e("vod0930", "surfaceDestroyed ");
            }
        });
        // Created here, but watching only begins in onFrameReady and ends in onDestroy.
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                // Playback is paused before the dialog appears, so nothing plays over mobile data
                // until the user picks a button.
                if (player.isPlaying()) {
                    pausePlayback();
                }
                final StandardDialog dialog = StandardDialog.newInstance(VideoPlayAcitivity.this);
                // The dialog is not cancelable, so the user must pick one of its two buttons.
                dialog.setCancelable(false);
                dialog.setMessage("当前为非WIFI网络，将使用流量播放");
                dialog.setPositiveButton("继续播放", Color.parseColor("#4d87ea"), (d, w) -> {
                    // In player state 4, playback resumes in place. In any other state the player
                    // is stopped, the bar and player are reset to position 0, and the URL is
                    // prepared again.
                    if (player.getPlayerState() == 4) {
                        resumePlayback();
                    } else {
                        stopPlayback();
                        //界面进度条重置
                        seekBar.setProgress(0);
                        //seek到0的位置
                        player.seekTo(seekBar.getProgress());
                        prepareAndPlay();
                    }
                    dialog.dismiss();
                });
                dialog.setNegativeButton("暂不播放", (d, w) -> {
                    // The player is paused only in state 2. In any other state the dialog just
                    // closes.
                    if (player.getPlayerState() == 2) {
                        pausePlayback();
                    }
                    dialog.dismiss();
                });
                dialog.showDialog();
            }

            @Override
            public void on4GToWifi() {
                // 继续播放流程
                if (player != null) {
                    // State 4 resumes playback and state 2 only hides the toolbar. Other states,
                    // and a null player, change nothing.
                    if (player.getPlayerState() == 4) {
                        resumePlayback();
                    } else if (player.getPlayerState() == 2) {
                        binding.toolbar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNetDisconnected() {
                Toast.makeText(getApplicationContext(), R.string.net_disconnect, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * What-code of the delayed hide message. showControls removes any pending one before posting a
     * new one, so only the timer from the latest tap fires.
     */
    private final static int MSG_HIDE_CONTROLS = 1;
    /**
     * Runs when the 3-second timer set by showControls fires. Controls stay visible when
     * isCompleted is true or nothing is playing; otherwise they are hidden.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_CONTROLS) {
                // The branch that keeps controls visible also stops and hides the loading spinner.
                if(isCompleted || player == null || !player.isPlaying()) {
                    binding.videoLoading.clearAnimation();
                    binding.videoLoading.setVisibility(View.GONE);
                    binding.playControl.setVisibility(View.VISIBLE);
                    binding.toolbar.setVisibility(View.VISIBLE);
                    binding.controlLayout.setVisibility(View.VISIBLE);
                }
                else{
                    binding.playControl.setVisibility(View.GONE);
                    binding.toolbar.setVisibility(View.GONE);
                    binding.controlLayout.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Handler() binds to the looper of the thread that constructs the activity, which is the main
     * thread, so hide messages run where view changes are allowed.
     */
    private MessageHandler handler = new MessageHandler();
    /**
     * Does nothing while the player is null or reports a duration of 0, so taps during loading do
     * not reveal the controls. Otherwise it shows all three control layers, clears the spinner and
     * replaces any pending hide with one due in 3000 ms.
     */
    private void showControls() {
        if(player != null && player.getDuration() != 0) {

            binding.videoLoading.clearAnimation();
            binding.videoLoading.setVisibility(View.GONE);

            binding.playControl.setVisibility(View.VISIBLE);
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.controlLayout.setVisibility(View.VISIBLE);
            handler.removeMessages(MSG_HIDE_CONTROLS);
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseDefaultTitle(false);
        super.onCreate(savedInstanceState);

        // Devices matched by isSpecialDevice keep their current theme, and all other devices
        // switch to NoActionTheme.
        if (!isSpecialDevice()) {
            setTheme(R.style.NoActionTheme);
        }

        initHelper();

        // These views are looked up by id after super.onCreate, and loadVideo's callbacks then
        // toggle and fill them.
        emptyView = findViewById(R.id.emptyView);
        contentView = findViewById(R.id.contentView);
        descriptionView = (TextView) findViewById(R.id.etv);

        setTitleBarVisible(false);
        loadVideo();
    }

    /**
     * Registers an ActivityHelper whose active and inactive callbacks are empty. onDestroy
     * unregisters it.
     */
    private void initHelper() {
        helper = new ActivityHelper(this);
        helper.setCallback(new ActivityHelper.Callback() {
            @Override
            public void onActive() {

            }

            @Override
            public void onInactive() {

            }
        });
        helper.register();
    }

    private boolean isSpecialDevice() {
        // Build.DEVICE is compared case-insensitively against a fixed list, and the "V4" entry
        // also requires a matching Build.MANUFACTURER. Every call logs its result.
        if (Build.DEVICE.equalsIgnoreCase("mx5")
                || Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                || Build.DEVICE.equalsIgnoreCase("Z00A_1")
                || Build.DEVICE.equalsIgnoreCase("hwH60-L02")
                || Build.DEVICE.equalsIgnoreCase("hermes")
                || (Build.DEVICE.equalsIgnoreCase("V4") && Build.MANUFACTURER.equalsIgnoreCase("Meitu"))) {
            VcPlayerLog.e("vod1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + true);
            return true;
        } else {
            VcPlayerLog.e("vod1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + false);
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        VcPlayerLog.d("vod1030", "onWindowFocusChanged = " + hasFocus);
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("vod1019", " orientation = " + getResources().getConfiguration().orientation);
        hideSystemUi();
    }

    /**
     * Runs on focus change, on resume and on configuration change, so the fullscreen flag is set
     * again after each. surfaceView must already be assigned by initViews.
     */
    private void hideSystemUi() {
        surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onViewClick(View v) {
        // The base class handles the click first, and then this method dispatches by view id.
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.fullscreen) {
            if (player != null) {
                // The toggle starts from the current orientation. Portrait goes to landscape with
                // the video frame filling the screen and the title shown. Landscape goes back to
                // portrait with a 210 dp frame and the fullscreen button shown. Any other
                // orientation value changes nothing.
                int orientation = getResources().getConfiguration().orientation;
                ViewGroup.LayoutParams params = binding.surfaceViewFrameLayout.getLayoutParams();
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.surfaceViewFrameLayout.setLayoutParams(params);
                    binding.fullscreen.setVisibility(View.GONE);
                    binding.videoTitle.setVisibility(View.VISIBLE);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    params.height = DensityUtils.dpToPx(210.0F);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.surfaceViewFrameLayout.setLayoutParams(params);
                    binding.fullscreen.setVisibility(View.VISIBLE);
                    binding.videoTitle.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.playControl) {
            if (player != null) {
                // In player state 3 the button restarts from 0 through stop, bar reset, seek and
                // prepare. In any other state it toggles between pause and resume according to
                // isPlaying.
                if (player.getPlayerState() == 3) {
                    stopPlayback();
                    //界面进度条重置
                    seekBar.setProgress(0);
                    //seek到0的位置
                    player.seekTo(seekBar.getProgress());
                    prepareAndPlay();
                } else {
                    if (player.isPlaying()) {
                        pausePlayback();
                    } else {
                        resumePlayback();
                    }
                }
            }
        } else if (id == R.id.starImage) {
            onStarClicked();
        } else if (id == R.id.shareImage) {
            // Reads the loaded video's fields, which exist only after a successful detail load;
            // until then the tap does nothing.
            if (video == null)
                return;
            LinkShareUtil.shareLink(this, video.title, video.intro, video.shareUrl, video.logoApp);
        }
    }

    private void onStarClicked() {
        // Users who are not logged in are sent to login with request code 103, and
        // onActivityResult retries the collect when that screen returns result 100.
        if (UserManager.getInstance().isLoggedIn()) {
            collectVideo();
        } else {
            ARouter.getInstance().build("/user/login")
                    .navigation(this, 103);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 103 together with result 100 triggers the collect. Any other result
        // leaves the star as it is.
        if (requestCode == 103 && resultCode == 100) {
            collectVideo();
        }
    }

    private void collectVideo() {
        // Sends a collect request of type 2 for videoId. A response status of 0 changes nothing.
        // For example, status 1 sets collected and shows the clicked star, while status 2 clears
        // it and shows the unclicked one.
        ApiManager.getInstance().collect(2, videoId, new ResultCallback<CollectResult>() {
            @Override
            public void onSuccess(CollectResult result, boolean fromCache) {
                if (result.status != 0) {
                    // The state change runs on an io thread. The observer then runs on the main
                    // thread, where the star image may be changed.
                    Completable.fromAction(() -> {
                        // Stored in the video once its detail has loaded. Only status 1 counts as
                        // collected; any other non-zero status shows the unclicked star.
                        if (video != null) {
                            video.collect = result.status;
                        }
                        collected = result.status == 1;
                    })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new CompletableObserver() {
                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onComplete() {
                                    Logger.e("success");
                                    if (collected) {
                                        binding.starImage.setImageResource(R.mipmap.common_shoucang_clicked);
                                    } else {
                                        binding.starImage.setImageResource(R.mipmap.common_shoucang_unclicked);
                                    }
                                    // Subscribers to TextToggle receive this video id along with
                                    // the new collected flag.
                                    EventBus.getDefault().post(new TextToggle(videoId, collected));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failure only prints the stack trace. The star and the
                                    // collected flag keep their earlier values.
                                    e.printStackTrace();
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is paused whenever the activity stops being visible.
        pauseIfPlaying();
    }

    /**
     * A null or empty URL is ignored and the previous playUrl is kept. prepareAndPlay then either
     * uses that URL or returns when there is none.
     */
    private void setVideoUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            playUrl = url; /*保存当前加载视频的地址*/
        }
    }

    /**
     * Shows loading, then requests the details for videoId. A successful non-null result is
     * stored, fills playInfo, the description and the star, resets the bar and the player to 0 and
     * starts preparing. A null result only hides the loading indicator.
     */
    private void loadVideo() {
        showLoading();

        ApiManager.getInstance().loadVideo(videoId, new ResultCallback<Video>() {
            @Override
            public void onSuccess(Video result, boolean fromCache) {
                hideLoading();
                if (result != null) {
                    video = result;

                    emptyView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);

                    playInfo.author = video.nikeName;
                    playInfo.playNumStr = video.playNumStr;
                    playInfo.time = video.pubTime;
                    playInfo.videoUrl = video.videoUrl;
                    playInfo.videoImage = video.logoApp;
                    playInfo.title = video.title;
                    playInfo.authorHead = video.head;
                    playInfo.des = video.content;
                    descriptionView.setText(Html.fromHtml(video.content));

                    descriptionView.setText(Html.fromHtml(playInfo.des));
                    binding.setData(playInfo);

                    // Only a collect value of 1 shows the clicked star. Any other value shows the
                    // unclicked one.
                    collected = video.collect == 1;
                    if (collected) {
                        binding.starImage.setImageResource(R.mipmap.common_shoucang_clicked);
                    } else {
                        binding.starImage.setImageResource(R.mipmap.common_shoucang_unclicked);
                    }

                    setVideoUrl(video.videoUrl);
                    // The bar and the player are reset to 0 so that every load, including a retry,
                    // starts from the beginning.
                    seekBar.setProgress(0);
                    player.seekTo(seekBar.getProgress());

                    prepareAndPlay();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoading();
                // On failure the empty view replaces the content, and its retry button runs the
                // whole load again.
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);

                // The listener is replaced on each failure, so repeated failures leave a single
                // retry handler.
                findViewById(R.id.error_retry_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadVideo();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no player, back always finishes the activity. In landscape with a binding it clicks
        // the fullscreen button, which returns to portrait instead of leaving. Otherwise the
        // default back behaviour runs.
        if (player == null) {
            finish();
        } else {
            int orientation = getResources().getConfiguration().orientation;
            if(binding != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.fullscreen.performClick();
            }
            else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPlayerCreated() {
        // Every listener reaches the activity only through a weak reference. A callback that
        // arrives after the activity has been collected does nothing, and a pending callback does
        // not keep the activity alive.
        player.setPreparedListener(new PreparedListener(this));

        player.setFrameInfoListener(new FrameInfoListener(this));

        player.setErrorListener(new ErrorListener(this));

        player.setCompletedListener(new CompletedListener(this));

        player.setSeekCompleteListener(new SeekCompleteListener(this));

        player.setStoppedListener(new StoppedListener(this));

        player.setBufferingUpdateListener(new BufferingUpdateListener(this));
    }

    /**
     * Starts playback as soon as the player reports that preparing the URL is finished.
     */
    protected static class PreparedListener implements MediaPlayer.MediaPlayerPreparedListener {

        protected WeakReference<VideoPlayAcitivity> activityRef;

        public PreparedListener(VideoPlayAcitivity activity) {
            this.activityRef = new WeakReference<VideoPlayAcitivity>(activity);
        }

        @Override
        public void onPrepared() {
            VideoPlayAcitivity activity = activityRef.get();
            if (activity != null) {
                activity.startPlayback();
            }
        }
    }

    /**
     * Passes the player's frame-info callback to onFrameReady.
     */
    protected static class FrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {

        protected WeakReference<VideoPlayAcitivity> activityRef;

        public FrameInfoListener(VideoPlayAcitivity activity) {
            this.activityRef = new WeakReference<VideoPlayAcitivity>(activity);
        }

        @Override
        public void onFrameInfoListener() {
            VideoPlayAcitivity activity = activityRef.get();
            if (activity != null) {
                activity.onFrameReady();
            }
        }
    }

    /**
     * Passes the player's error code and description to onPlayError.
     */
    protected static class ErrorListener implements MediaPlayer.MediaPlayerErrorListener {

        protected WeakReference<VideoPlayAcitivity> activityRef;

        public ErrorListener(VideoPlayAcitivity activity) {
            this.activityRef = new WeakReference<VideoPlayAcitivity>(activity);
        }

        @Override
        public void onError(int error, String description) {
            VideoPlayAcitivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayError(error, description);
            }
        }
    }

    /**
     * Passes end of playback to onPlaybackCompleted, which sets isCompleted.
     */
    protected static class CompletedListener implements MediaPlayer.MediaPlayerCompletedListener {

        protected WeakReference<VideoPlayAcitivity> activityRef;

        public CompletedListener(VideoPlayAcitivity activity) {
            this.activityRef = new WeakReference<VideoPlayAcitivity>(activity);
        }

        @Override
        public void onCompleted() {
            VideoPlayAcitivity activity = activityRef.get();

            if (activity != null) {
                activity.onPlaybackCompleted();
            }
        }
    }

    /**
     * Passes seek completion to onSeekCompleted, which clears inSeek.
     */
    protected static class SeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener {

        protected WeakReference<VideoPlayAcitivity> activityRef;

        public SeekCompleteListener(VideoPlayAcitivity activity) {
            this.activityRef = new WeakReference<VideoPlayAcitivity>(activity);
        }

        @Override
        public void onSeekCompleted() {
            VideoPlayAcitivity activity = activityRef.get();
            if (activity != null) {
                activity.onSeekCompleted();
            }
        }
    }

    protected static class StoppedListener implements MediaPlayer.MediaPlayerStoppedListener {

        protected WeakReference<VideoPlayAcitivity> activityRef;

        public StoppedListener(VideoPlayAcitivity activity) {
            this.activityRef = new WeakReference<VideoPlayAcitivity>(activity);
        }

        @Override
        public void onStopped() {
            VideoPlayAcitivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayerStopped();
            }
        }
    }

    /**
     * Passes the buffered percentage to onBufferingUpdate so the secondary progress can be drawn.
     */
    protected static class BufferingUpdateListener implements MediaPlayer.MediaPlayerBufferingUpdateListener {

        protected WeakReference<VideoPlayAcitivity> activityRef;

        public BufferingUpdateListener(VideoPlayAcitivity activity) {
            this.activityRef = new WeakReference<VideoPlayAcitivity>(activity);
        }

        @Override
        public void onBufferingUpdateListener(int percent) {
            VideoPlayAcitivity activity = activityRef.get();
            if (activity != null) {
                activity.onBufferingUpdate(percent);
            }
        }
    }

    /**
     * Returns false when there is no player.
     */
    protected boolean isVideoPlaying() {
        boolean isPlaying = false;
        if (player != null) {
            isPlaying = player.isPlaying();
        }
        return isPlaying;
    }

    protected void pauseIfPlaying() {
        if (player.isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * Pauses and shows a toast made of the fail text followed by the player's description.
     */
    protected void onPlayError(int errorCode, String errorMsg) {
        pausePlayback();
        Toast.makeText(getApplicationContext(), getString(R.string.toast_fail_msg) + errorMsg, Toast.LENGTH_SHORT).show();
    }

    protected void onPlaybackCompleted() {

        // isCompleted is set so the hide handler keeps the controls visible after completion. The
        // bar gets one last update before updates stop, and only then is the player stopped.
        isCompleted = true;
        updateProgress();
        cancelProgressUpdate();
        stopPlayback();
    }

    protected void onSeekCompleted() {
        inSeek = false;
        Log.d("vod0929", "MediaPlayerSeekCompleteListener inSeek = " + inSeek);
    }

    protected void onPlayerStopped() {
    }

    protected void onBufferingUpdate(int percent) {
        updateBufferProgress(percent);
    }

    protected void updateBufferProgress(int percent) {
        // Converts the buffered percent into a position on the bar. For example, a duration of
        // 120000 at 25 percent gives 3000000 / 100 = 30000 as the secondary progress.
        int duration = (int) (player.getDuration() * percent * 1.0f / 100.f);
        seekBar.setSecondaryProgress(duration);
    }

    /**
     * Each frame-info callback clears inSeek and the spinner and refreshes the bar. It also starts
     * the network watchdog, so network switches are handled only once frames arrive.
     */
    protected void onFrameReady() {
        inSeek = false;
        binding.videoLoading.clearAnimation();
        binding.videoLoading.setVisibility(View.GONE);
        updateProgress();
        netWatchdog.startWatch();
    }

    //准备播放
    protected void prepareAndPlay() {

        // There is nothing to play until loadVideo has stored a URL.
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        Log.e("vod0929", "VodmodeAtivity start() mPlayer  =  " + player);
        if (player != null) {

            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            // Only prepares the URL here. Playback starts when PreparedListener's onPrepared calls
            // startPlayback.
            player.prepareToPlay(playUrl);
            // Shows the pause icon and hides the controls ahead of playback, while the toolbar
            // stays visible.
            binding.playControl.setImageResource(R.mipmap.common_pause_black);
            binding.surfaceView.setBackgroundColor(Color.TRANSPARENT);
            binding.controlLayout.setVisibility(View.GONE);
            binding.playControl.setVisibility(View.GONE);
            binding.toolbar.setVisibility(View.VISIBLE);
        }
    }

    protected void pausePlayback() {
        if (player != null) {
            player.pause();
            // After a pause, the play icon and all control layers are visible, so the user can
            // resume.
            binding.playControl.setImageResource(R.mipmap.common_play_black);
            binding.playControl.setVisibility(View.VISIBLE);
            binding.controlLayout.setVisibility(View.VISIBLE);
            binding.toolbar.setVisibility(View.VISIBLE);
        }
    }

    protected void stopPlayback() {
        if (player != null) {
            // Leaves the controls showing the play icon. The playControl click handler and the
            // network dialog then restart from 0 through stop, seek and prepare.
            player.stop();
            binding.playControl.setImageResource(R.mipmap.common_play_black);
            binding.playControl.setVisibility(View.VISIBLE);
            binding.controlLayout.setVisibility(View.VISIBLE);
            binding.toolbar.setVisibility(View.VISIBLE);
        }
    }

    protected void resumePlayback() {
        if (player != null) {
            VcPlayerLog.d("vod0927", "mPlayer.play");
            player.play();
            // Resuming hides all control layers, and showControls brings them back on a tap.
            binding.playControl.setImageResource(R.mipmap.common_pause_black);
            binding.controlLayout.setVisibility(View.GONE);
            binding.playControl.setVisibility(View.GONE);
            binding.toolbar.setVisibility(View.GONE);
        }
    }

    protected void releasePlayer() {
        if (player != null) {
            // Detaches the surface from the player before stopping and destroying it.
            player.releaseVideoSurface();
            player.stop();
            player.destroy();
        }

    }

    protected void startPlayback() {
        player.play();
    }

    protected void replay() {
        Log.d("vod0929", "VodmodeAtivity replay()");
        // Stops playback and prepares the same playUrl again, and playback starts once the
        // prepared callback fires.
        stopPlayback();
        prepareAndPlay();

    }

    @Override
    protected void onDestroy() {
        // Pending hide messages are removed first, so the handler cannot change views during
        // teardown. After that the helper is unregistered, the player is stopped and released,
        // progress updates are cancelled and their handler dropped, and the watchdog is stopped
        // before super.onDestroy runs.
        handler.removeMessages(MSG_HIDE_CONTROLS);

        helper.unregister();
        stopPlayback();
        releasePlayer();
        cancelProgressUpdate();
        progressHandler = null;
        netWatchdog.stopWatch();
        Log.e("vod0930", "VodmodeAtivity onDestroy()");
        super.onDestroy();

    }
}
