/*
 * Shows and controls playback of one audio article through a media service bound by the base
 * activity. onCreate binds the views, wires the clicks, registers a connectivity receiver and
 * subscribes to EventBus. When the base class reports the service connected, onMediaConnected
 * stores the binder and asks PlaybackManager for the audio id from the intent. A MusicInfo event
 * then fills the screen and either keeps the track already playing or starts the new one, and a
 * one-second handler loop moves the seek bar. The receiver, the click handlers and the event
 * handlers share the mediaService, musicInfo and networkPaused fields, and they read the play
 * status from the PlaybackManager singleton.
 */
package com.brinotro.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalleza.datamanager.holder.StringHolder;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.datamanager.model.MusicInfo;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.CalendarDateUtils;
import com.zalleza.utils.ImageLoader;
import com.zalleza.utils.Logger;
import com.zalleza.utils.NetworkUtils;
import com.zalleza.utils.ToastUtils;
import com.zalleza.widget.StandardDialog;
import com.brabevik.umeng.ShareHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brinotro.media.databinding.ActivityMediaPlayBinding;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 当前页面实现的功能有：播放，暂停，进度，显示总时长，当前进度
 */

@Route(path = "/media/play")
public class MediaPlayActivity extends BaseMusicplayActivity implements View.OnClickListener {

    private static final String TAG = "MediaPlayActivity";

    // 轮询间隔时间
    private static final int PROGRESS_INTERVAL_MS = 1000;

    /**
     * Bound once in onCreate; every view access below goes through it, so no handler may run
     * before onCreate has set it.
     */
    private ActivityMediaPlayBinding mDataBinder;
    /**
     * Result of the latest connectivity check, refreshed on each CONNECTIVITY_ACTION broadcast
     * before the receiver chooses between its connected and offline branches.
     */
    private boolean networkConnected;
    /**
     * Set when a network loss paused playback, so only that pause is undone when it returns.
     */
    private boolean networkPaused;
    /**
     * Null until the first network loss; showNoNetworkDialog builds a new instance on each loss,
     * which is why the connected branch checks it for null before dismissing.
     */
    private StandardDialog networkDialog;

    /**
     * Created with no Looper argument while the activity is constructed, so it posts to the main
     * thread and progressRunnable may touch views directly.
     */
    private Handler handler = new Handler();

    /**
     * Null until onMediaConnected runs; loadAudio, showMusicInfo and the play controls call into
     * it without a check, so they depend on that order.
     */
    private MediaService.MediaBinder mediaService;
    /**
     * Audio id the screen was opened for, read from the intent when the service connects;
     * showMusicInfo compares it with playingAudioId.
     */
    private String audioId;
    /**
     * Id of the track the service already held when loadAudio ran; stays null if nothing was
     * loaded, so the comparison in showMusicInfo then starts playback.
     */
    private String playingAudioId;


    /**
     * Re-posts itself every PROGRESS_INTERVAL_MS, so a single post starts a loop that runs until
     * removeCallbacks(progressRunnable), as called by togglePlayPause, onCompleteEvent and
     * onDestroy.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The position goes straight into the seek bar, whose max showMusicInfo sets in
            // milliseconds, so both use the same unit.
            mDataBinder.musicSeekBar.setProgress(mediaService.getPosition());
            Log.e(TAG, "CurrentPos" + mediaService.getPosition() + "===TotalTime:" + mediaService.getDuration());
            mDataBinder.tvProgressTime.setText(formatTime(mediaService.getPosition()) + "");
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * Null until the first MusicInfo event; the click and share handlers test it before reading
     * the article.
     */
    private MusicInfo musicInfo;

    private ActionBar actionBar;
    /**
     * Set from the article in showMusicInfo and overwritten by the server's answer in
     * collectArticle.
     */
    private int collectStatus;
    /**
     * Updated only by togglePlayPause; the other methods read the status from PlaybackManager each
     * time.
     */
    private String playState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus(false);
        super.onCreate(savedInstanceState);

        // Inflated with no parent and then bound, so the binding's root becomes the whole content
        // view.
        mDataBinder = DataBindingUtil.bind(getLayoutInflater().inflate(R.layout.activity_media_play, null));
        setContentView(mDataBinder.getRoot());
        setShowLoading(false);
        initViews();
        // Registered after the views exist because onCompleteEvent is sticky: EventBus may deliver
        // a stored event inside register(), and that handler writes to the views.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        //1.标栏初始化
        setupToolbar();
        //圆角的图片
        mDataBinder.ivHeadImg.setRoundCorner(5, true);
        //2.初始化其它控件
        mDataBinder.tvExpand.setOnClickListener(this);
        mDataBinder.tvFold.setOnClickListener(this);
        mDataBinder.ivPlay.setOnClickListener(this);
        mDataBinder.ivPre.setOnClickListener(this);
        mDataBinder.ivNext.setOnClickListener(this);
        mDataBinder.ivCollect.setOnClickListener(this);
        mDataBinder.share.setOnClickListener(this);
        //3.网络监听
        registerNetworkReceiver();
    }

    /**
     * 注册网络监听
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive runs soon after this call with
        // the current state even if nothing changes.
        registerReceiver(networkReceiver, intentFilter);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter holds only this action, so the action is non-null here and the check just
            // guards the branch.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //网络连接变化的时候，重新获取网络连接状态
                networkConnected = NetworkUtils.isNetworkConnected(context);
                if (networkConnected) {
                    // Only a dialog built by an earlier loss and still on screen is closed; on a
                    // first broadcast while online there is none.
                    if (networkDialog != null && networkDialog.isVisible()) {
                        networkDialog.dismiss();
                    }
                    // musicInfo stays null until the first MusicInfo event. Playback resumes only
                    // if something has been loaded and the network loss paused it, so a pause of
                    // the user's stays.
                    if (musicInfo != null && networkPaused) {
                        // Cleared before resuming so a later connected broadcast does not resume
                        // again, for example after the user has paused in between.
                        networkPaused = false;
                        //继续播放
                        mediaService.resume();
                    }
                    //恢复播放控制
                    mDataBinder.musicSeekBar.setEnabled(true);
                    mDataBinder.ivPlay.setEnabled(true);
                    mDataBinder.ivPre.setEnabled(true);
                    mDataBinder.ivNext.setEnabled(true);
                } else {
                    //没有网络的时候提示并暂停播放
                    showNoNetworkDialog();
                    // A fresh dialog is built and shown on each offline broadcast.
                    networkDialog.showDialog();
                    // The sticky broadcast reaches a screen opened offline before the media service
                    // has connected, when nothing has been played from here.
                    if (mediaService != null && PlayerConstants.STATE_PLAYING.equals(getPlayState())) {
                        networkPaused = true;
                        mediaService.pause();
                    }
                    //禁用播放控制
                    mDataBinder.musicSeekBar.setEnabled(false);
                    mDataBinder.ivPlay.setEnabled(false);
                    mDataBinder.ivPre.setEnabled(false);
                    mDataBinder.ivNext.setEnabled(false);
                }
                // Runs after either branch so the status label reflects the pause or resume just
                // issued.
                updatePlayStatus();
            }
        }
    };

    /**
     * Glide loads the cover as a Bitmap in the background and hands it to onResourceReady on the
     * main thread, where it is blurred and set as the container background.
     */
    private void loadBlurredBackground(String url) {
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        blurBackground(resource, transition);
                    }

                    public void blurBackground(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // 使用模糊库设置模糊背景
                        Bitmap blurredBitmap = com.zhouwei.blurlibrary.EasyBlur.with(MediaPlayActivity.this)
                                .bitmap(bitmap) // 要模糊的图片
                                .radius(10)
                                .scale(30)
                                .policy(com.zhouwei.blurlibrary.EasyBlur.BlurPolicy.FAST_BLUR) // 模糊算法
                                .blur();
                        // The blurred copy replaces the container background each time a track is
                        // shown.
                        mDataBinder.llContainer.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
                    }
                });
    }

    /**
     * Entry point of playback: the binder exists only from here, so the audio load and the seek
     * and buffering listeners are all set up in this callback.
     */
    @Override
    protected void onMediaConnected() {
        super.onMediaConnected();
        mediaService = getMediaBinder();
        if (mediaService != null) {
            audioId = getIntent().getStringExtra(PlayerConstants.EXTRA_AUDIO_ID);
            loadAudio(audioId);
            mDataBinder.musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user seek; progressRunnable's setProgress calls report
                    // fromUser as false, so polling does not seek the player.
                    if (fromUser) {
                        mediaService.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // The listener goes on the underlying MediaPlayer, so it receives buffering reports
            // for whatever that player streams.
            mediaService.getPlayer().getMediaPlayer().setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Log.e(TAG, "onBufferingUpdate===" + percent);
                    // Scales the buffered percent to the bar's millisecond range, multiplying
                    // before dividing to keep integer precision: max 180000 and 50 percent give
                    // 90000.
                    int secondProgress = mDataBinder.musicSeekBar.getMax() * percent / 100;
                    mDataBinder.musicSeekBar.setSecondaryProgress(secondProgress);
                }
            });
        }
    }

    /**
     * Builds the dialog without showing it; the receiver calls showDialog right after.
     */
    private void showNoNetworkDialog() {
        networkDialog = StandardDialog.create(MediaPlayActivity.this)
                .setMessage("请检查是否已允许星河连接网络")
                .setTitle("无可用网络")
                .setPositiveButton("去检查", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the user to the system Wi-Fi settings and closes the dialog.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        dialog.dismiss();
                    }
                });
        // Not cancelable, so it closes only through its two buttons or through the receiver when
        // the network returns.
        networkDialog.setCancelable(false);
        networkDialog.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Records which track the service held before the fetch, so that showMusicInfo can tell a
     * reopened screen from a new track.
     */
    public void loadAudio(String id) {
        if (mediaService.getCurrentMusic() != null && mediaService.getCurrentMusic().getArticle() != null) {
            playingAudioId = mediaService.getCurrentMusic().getArticle().getAudioId();
        }
        PlaybackManager.getInstance().fetchAndPlay(id);
    }

    /**
     * Runs on the main thread; the secondary progress is reset because the buffered amount shown
     * belonged to the previous track.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicInfoEvent(MusicInfo event) {
        showMusicInfo(event);
        mDataBinder.musicSeekBar.setSecondaryProgress(0);
    }

    /**
     * Sticky, so a completion posted before this screen registered is delivered on registration;
     * on completion it refreshes the label and stops the progress loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCompleteEvent(StringHolder event) {
        if (PlayerConstants.STATE_COMPLETE.equals(event.text)) {
            updatePlayStatus();
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * 显示音乐信息
     *
     * @param musicInfo
     */
    private void showMusicInfo(MusicInfo musicInfo) {
        // Stored so the click, share and collect handlers can read the current article.
        this.musicInfo = musicInfo;
        //1.初始化文字介绍信息
        mDataBinder.tvContent.setMaxLines(Integer.MAX_VALUE);
        // The text is set with no line limit and measured after layout, then clamped to two lines;
        // content of three or more lines, such as five, gets the expand link, shorter content
        // hides it.
        mDataBinder.tvContent.post(new Runnable() {
            @Override
            public void run() {
                String content = musicInfo.getArticle().getContent();
                mDataBinder.tvContent.setText(content);
                if (!TextUtils.isEmpty(content) && mDataBinder.tvContent.getLineCount() >= 3) {
                    mDataBinder.tvExpand.setVisibility(View.VISIBLE);
                } else {
                    mDataBinder.tvExpand.setVisibility(View.GONE);
                }
                mDataBinder.tvContent.setMaxLines(2);
            }
        });
        // An empty next id dims the next icon; onClick checks the same id before moving.
        if (TextUtils.isEmpty(musicInfo.getArticle().getNextId())) {
            mDataBinder.ivNext.setImageResource(R.mipmap.radio_right_disable);
        } else {
            mDataBinder.ivNext.setImageResource(R.mipmap.radio_right);
        }

        if (TextUtils.isEmpty(musicInfo.getArticle().getLastId())) {
            mDataBinder.ivPre.setImageResource(R.mipmap.radio_left_disable);
        } else {
            mDataBinder.ivPre.setImageResource(R.mipmap.radio_left);
        }
        //2.名称标题信息顶部
        ImageLoader.loadImage(mDataBinder.ivHeadImg, musicInfo.getArticle().getPlayPictureUrl());
        loadBlurredBackground(musicInfo.getArticle().getPlayPictureUrl());
        mDataBinder.tvTitle.setText(musicInfo.getArticle().getTitle());
        setRelativeTime(mDataBinder.tvPubTime, musicInfo.getArticle().getPubTime());
        mDataBinder.tvName.setText(musicInfo.getArticle().getAuthor());
        //3.中间控制
        //收藏的状态0未收藏，1收藏
        collectStatus = musicInfo.getArticle().getCollect();
        if (collectStatus == 0) {
            mDataBinder.ivCollect.setImageResource(R.mipmap.common_shoucang_unclicked_white);
        } else {
            mDataBinder.ivCollect.setImageResource(R.mipmap.common_shoucang_clicked);
        }
        //总时长
        mDataBinder.tvTotalTime.setText("" + formatTime(Integer.parseInt(musicInfo.getArticle().getDuration()) * 1000));
        // The duration is parsed as whole seconds and scaled to milliseconds: "180" gives a max of
        // 180000, the unit the progress loop feeds in; a non-numeric value makes parseInt throw.
        mDataBinder.musicSeekBar.setMax(Integer.parseInt(musicInfo.getArticle().getDuration()) * 1000);
        mDataBinder.musicSeekBar.setProgress(mediaService.getPosition());

        // Same id means the screen was reopened on the track already loaded, so playback is left
        // as it is and only mirrored; otherwise the new track starts from 00:00.
        if (audioId.equals(playingAudioId)) {
            updatePlayStatus();
            mDataBinder.tvProgressTime.setText(formatTime(mediaService.getPosition()) + "");
        } else {
            mDataBinder.tvPlayStatus.setText("正在播放");
            mDataBinder.ivAudioStatus.setImageResource(R.mipmap.common_pause);
            mediaService.playMusic(this.musicInfo);
            mDataBinder.tvProgressTime.setText("00:00");
        }
        //4.开始刷新进度条
        handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
        ForegroundState.getInstance().setForeground(true);
    }

    /**
     * 更新播放状态
     */
    private void updatePlayStatus() {
        // Any status other than playing, including completion, shows the paused label and play
        // icon.
        if (PlaybackManager.getInstance().getPlayStatus().equals(PlayerConstants.STATE_PLAYING)) {
            //状态：正在播放
            mDataBinder.tvPlayStatus.setText("正在播放");
            mDataBinder.ivAudioStatus.setImageResource(R.mipmap.common_pause);
        } else {
            //状态：暂停
            mDataBinder.tvPlayStatus.setText("已暂停播放");
            mDataBinder.ivAudioStatus.setImageResource(R.mipmap.common_play);

        }
    }

    private void setupToolbar() {

        //标题的bar设置隐藏
        hideTitleBar();

        // Lets the root layout keep clear of the status bar that setTranslucentStatus made
        // see-through.
        getRootLayout().setFitsSystemWindows(true);

        //设置title
        mDataBinder.toolbar.setTitle("");
        mDataBinder.toolbar.setNavigationIcon(com.brinotro.walian.base.R.mipmap.common_white_black);
        setTitle(getTitle());
        setSupportActionBar(mDataBinder.toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 打开或关闭应用程序图标左侧的向左箭头
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mDataBinder.share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The previous, next and collect branches also test musicInfo, so taps before the first
        // track arrives fall through and do nothing.
        if (id == R.id.share) {
            shareArticle();
        } else if (id == R.id.tv_expand) {
            expand();
        } else if (id == R.id.tv_fold) {
            fold();
        } else if (id == R.id.iv_play) {
            togglePlayPause();
        } else if (id == R.id.iv_pre && musicInfo != null) {
            // The previous and next buttons move only when the article has a neighbour id.
            // Otherwise a toast is shown. Before a track is shown they, and collect, do nothing.
            if (!TextUtils.isEmpty(musicInfo.getArticle().getLastId())) {
                mediaService.playPrevious();
                mDataBinder.musicSeekBar.setSecondaryProgress(0);
            } else {
                ToastUtils.showToast("已经是第一首了", this);
            }
        } else if (id == R.id.iv_next && musicInfo != null) {
            if (!TextUtils.isEmpty(musicInfo.getArticle().getNextId())) {
                mediaService.playNext();
                mDataBinder.musicSeekBar.setSecondaryProgress(0);
            } else {
                ToastUtils.showToast("已经是最后一首了", this);
            }
        } else if (id == R.id.iv_collect && musicInfo != null) {
            onCollectClick();
        }
    }

    private void onCollectClick() {
        // A logged-out user goes to the login route with request code 100; onActivityResult
        // completes the collect afterwards.
        if (UserManager.getInstance().isLoggedIn()) {
            collectArticle();
        } else {
            ARouter.getInstance().build("/user/login").navigation(this, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Collects only when request 100 comes back with result code 100.
        if (requestCode == 100 && resultCode == 100) {
            collectArticle();
        }
    }

    private void collectArticle() {
        // The track shown, which previous and next may have changed from the launch intent's.
        ApiManager.getInstance().collect(5, musicInfo.getArticle().getAudioId(), new ResultCallback<CollectResult>() {
            @Override
            public void onSuccess(CollectResult result, boolean isCache) {
                Logger.info("收藏返回：" + result.toString());
                if (result.status == 1) {
                    collectStatus = 1;
                    mDataBinder.ivCollect.setImageResource(R.mipmap.common_shoucang_clicked);
                } else if (result.status == 2) {
                    collectStatus = 0;
                    mDataBinder.ivCollect.setImageResource(R.mipmap.common_shoucang_unclicked_white);
                }
            }
        });
    }

    /**
     * The shared play status ("playing", "pause"), the one the screen shows.
     */
    public String getPlayState() {
        // Read fresh from PlaybackManager on each call, so the receiver and togglePlayPause see
        // the status the service last set.
        return PlaybackManager.getInstance().getPlayStatus();
    }

    private void togglePlayPause() {
        // Only pause and playing are handled; any other status, such as completion, leaves
        // playback and the views unchanged.
        playState = getPlayState();
        if (playState.equals(PlayerConstants.STATE_PAUSE)) {
            //切换成正在播放
            playState = PlayerConstants.STATE_PLAYING;
            mDataBinder.ivAudioStatus.setImageResource(R.mipmap.common_pause);
            mDataBinder.tvPlayStatus.setText("正在播放");
            //播放
            mediaService.resume();
            //开启进度条的刷新
            handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
        } else if (playState.equals(PlayerConstants.STATE_PLAYING)) {
            //切换成暂停
            playState = PlayerConstants.STATE_PAUSE;
            mDataBinder.ivAudioStatus.setImageResource(R.mipmap.common_play);
            mDataBinder.tvPlayStatus.setText("已暂停播放");
            //暂停
            mediaService.pause();
            //暂停进度条的刷新
            handler.removeCallbacks(progressRunnable);
        }
    }

    private void fold() {
        // Restores the collapsed view: the controls return and the text goes back to two lines.
        mDataBinder.llBottomContainer.setVisibility(View.VISIBLE);
        mDataBinder.tvFold.setVisibility(View.GONE);
        mDataBinder.tvContent.setMaxLines(2);
        mDataBinder.tvExpand.setVisibility(View.VISIBLE);
    }

    private void expand() {
        // Hides the bottom controls so the full text has room.
        mDataBinder.llBottomContainer.setVisibility(View.GONE);
        mDataBinder.tvFold.setVisibility(View.VISIBLE);
        mDataBinder.tvContent.setMaxLines(Integer.MAX_VALUE);
        mDataBinder.tvExpand.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks stops the progress loop, which would otherwise keep writing to
        // this screen's views after it is destroyed.
        super.onDestroy();
        //退出页面，移除所有的消息
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(progressRunnable);
        EventBus.getDefault().unregister(this);
        // Pairs with registerNetworkReceiver; the receiver was registered once in initViews.
        unregisterReceiver(networkReceiver);
    }

    /**
     * 分享文章
     */
    private void shareArticle() {
        // Nothing is shared before a track is shown, or after its loading failed.
        MusicInfo.ArticleBean article = musicInfo == null ? null : musicInfo.getArticle();
        // Shares the article's link, title, summary and cover; each listener result ends in a
        // toast.
        if (article != null) {
            ShareHelper.getInstance(this)
                    .showShareBoard(article.getShareUrl(), article.getTitle(), article.getSummary(), article
                                    .getPlayPictureUrl(),
                            new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Logger.error(throwable.getMessage());
                                    // A message containing the not-installed text gets its own
                                    // toast; any other error shows the general failure toast.
                                    if (throwable != null && throwable.getMessage() != null &&
                                            throwable.getMessage().contains("没有安装应用")) {
                                        showToast("没有安装相关应用");
                                    } else {
                                        showToast("分享失败了");
                                    }
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    showToast("分享取消");
                                }
                            });
        }
    }

    /**
     * 在TextView中显示相对时间，例如"3分钟前"
     *
     * @param mTextView
     * @param originTime
     */
    public static void setRelativeTime(TextView mTextView, long originTime) {

        // The long overload repeats the String overload's steps on the decimal form of the number,
        // so both format the same way.
        try {
            String date = String.valueOf(originTime);
            StringBuffer textBuff = new StringBuffer();
            // BigDecimal turns exponent notation into digits, so "1.6E+12" becomes
            // "1600000000000"; a fraction such as "1.5" stays fractional and Long.parseLong then
            // throws into the catch.
            date = toPlainString(date);
            long pastTime = Long.parseLong(date);
            long nowTime = System.currentTimeMillis();
            long time = nowTime - pastTime;
            // Each unit is floored from the elapsed milliseconds: 150000 ms gives second 150,
            // minute 2, hour 0, day 0, and the text "2分钟前".
            long second = (long) Math.floor(time / 1000);
            long minute = (long) Math.floor(time / 60 / 1000f);
            long hour = (long) Math.floor(time / 60 / 60 / 1000f);
            long day = (long) Math.floor(time / 24 / 60 / 60 / 1000f);

            // day above 2 means three or more whole days, which shows the formatted date with no
            // suffix; one or two days show a day count.
            if (day - 2 > 0) {
                //全显示
                textBuff.append(CalendarDateUtils.formatMonthDayTime(date));
            } else if (day - 1 >= 0) {
                textBuff.append((day) + "天");
            } else if (hour - 1 >= 0) {
                if (hour >= 24) {
                    textBuff.append("1天");
                } else {
                    textBuff.append((hour) + "小时");
                }
            } else if (minute - 1 >= 0) {
                if (minute == 60) {
                    textBuff.append("1小时");
                } else {
                    textBuff.append((minute) + "分钟");
                }
            } else if (second - 1 >= 0) {
                if (second == 60) {
                    textBuff.append("1分钟");
                } else {
                    textBuff.append((second) + "秒");
                }

            } else {
                textBuff.append("刚刚");
            }

            // The "前" suffix goes on every relative text except "刚刚"; the full-date form from the
            // first branch has no suffix.
            if (!textBuff.toString().equals("刚刚") && day - 2 <= 0) {
                textBuff.append("前");
            }

            mTextView.setText(textBuff.toString());
        } catch (Exception e) {
            mTextView.setText("");
        }
    }

    /**
     * 在TextView中显示相对时间，例如"3分钟前"
     *
     * @param mTextView
     * @param text
     */
    public static void setRelativeTime(TextView mTextView, String text) {

        // Takes the timestamp as text, so a server value in exponent form is accepted once
        // toPlainString has expanded it.
        try {
            StringBuffer textBuff = new StringBuffer();
            text = toPlainString(text);
            long pastTime = Long.parseLong(text);
            long nowTime = System.currentTimeMillis();
            // Elapsed milliseconds from the stored time to now; the branches below pick the
            // largest unit that is at least one.
            long time = nowTime - pastTime;
            long second = (long) Math.floor(time / 1000);
            long minute = (long) Math.floor(time / 60 / 1000f);
            long hour = (long) Math.floor(time / 60 / 60 / 1000f);
            long day = (long) Math.floor(time / 24 / 60 / 60 / 1000f);

            if (day - 2 > 0) {
                //全显示
                textBuff.append(CalendarDateUtils.formatMonthDayTime(text));
            } else if (day - 1 >= 0) {
                textBuff.append((day) + "天");
            } else if (hour - 1 >= 0) {
                if (hour >= 24) {
                    textBuff.append("1天");
                } else {
                    textBuff.append((hour) + "小时");
                }
            } else if (minute - 1 >= 0) {
                if (minute == 60) {
                    textBuff.append("1小时");
                } else {
                    textBuff.append((minute) + "分钟");
                }
            } else if (second - 1 >= 0) {
                if (second == 60) {
                    textBuff.append("1分钟");
                } else {
                    textBuff.append((second) + "秒");
                }

            } else {
                textBuff.append("刚刚");
            }

            if (!textBuff.toString().equals("刚刚") && day - 2 <= 0) {
                textBuff.append("前");
            }

            mTextView.setText(textBuff.toString());
        } catch (Exception e) {
            mTextView.setText("");
        }
    }

    /**
     * Null or empty input becomes "0"; other non-numeric text makes the BigDecimal constructor
     * throw, which the callers catch.
     */
    private static String toPlainString(String num) {
        if (TextUtils.isEmpty(num)) {
            num = "0";
        }
        return new BigDecimal(num).toPlainString();
    }

}
