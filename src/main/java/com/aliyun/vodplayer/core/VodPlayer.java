/*
 * Wraps a PlayerEngine behind the Player interface for on-demand video, adding source loading,
 * quality switching, replay, caching rules and error reporting. A setDataSource call builds a
 * PlaySource and openSource starts it loading; the result comes back through WeakFlowCallback to
 * onPlayInfoReady, which picks a PlayInfoItem through the QualityChooser and calls prepareInternal
 * to feed the engine and prepare it. Engine events return through the inner listener classes,
 * which move the shared StateMachine and then call the caller's listeners. The preparing flag
 * blocks overlapping source opens until a prepared, error or failure path clears it. Settings such
 * as the surface, looping and logging are stored in fields so a later engine gets them too.
 */
package com.aliyun.vodplayer.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.CacheRuleChecker;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.logreport.ErrorEvent;
import com.aliyun.clientinforeport.b_2;
import com.aliyun.vodplayer.core.engine.PlayerEngine;
import com.aliyun.vodplayer.core.source.PlaySource;
import com.aliyun.vodplayer.core.source.mts.MtsSource;
import com.aliyun.vodplayer.core.source.local.OfflinePlayerSource;
import com.aliyun.vodplayer.core.source.saas.model.PlayInfoItem;
import com.aliyun.vodplayer.media.LocalSource;
import com.aliyun.vodplayer.media.MediaSource;
import com.aliyun.vodplayer.media.Player;
import com.aliyun.vodplayer.media.PlayAuthSource;
import com.aliyun.vodplayer.media.PlayInfo;
import com.aliyun.vodplayer.media.StsSource;
import com.aliyun.vodplayer.report.DefinitionReport;
import com.aliyun.vodplayer.report.ReplayReport;
import com.aliyun.vodplayer.report.StartupReport;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VodPlayer implements Player {
    private final static String TAG = "dev0913" + VodPlayer.class.getSimpleName();
    /**
     * Static, so every VodPlayer shares this pool; setExecutor replaces it for all instances at
     * once.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private Context context = null;
    private StateMachine stateMachine = null;
    private PlayerEngine playerCore = null;
    private Player.OnInfoListener infoListener = null;
    private OnErrorListener errorListener = null;
    private OnRePlayListener rePlayListener = null;
    private Player.OnAutoPlayListener autoPlayListener = null;
    private Player.OnPreparedListener preparedListener = null;
    private Player.OnCompletionListener completionListener = null;
    private OnStoppedListener stoppedListener = null;
    private OnPcmDataListener pcmDataListener = null;
    private OnSeekCompleteListener seekCompleteListener = null;
    private Player.OnBufferingUpdateListener bufferingUpdateListener = null;
    private Player.OnVideoSizeChangedListener videoSizeChangedListener = null;
    private Player.OnCircleStartListener circleStartListener = null;
    private Player.OnLoadingListener loadingListener = null;
    private OnChangeQualityListener changeQualityListener = null;
    private Player.OnFirstFrameStartListener firstFrameStartListener = null;
    private boolean autoPlay = false;
    /**
     * Cache settings kept by prepareCache when the state does not allow applying them yet;
     * prepareInternal applies them just before each engine prepare.
     */
    private boolean pendingCacheable = false;
    private String pendingCacheKey = null;
    private int pendingCacheCount = 0;
    private long pendingCacheDuration = 0;
    private b_2 reporter = null;
    private String requestId = "";
    private PlaySource flowSource;
    private PlayInfo mediaInfo;
    /**
     * Quality asked for by changeQuality; prepareInternal selects it instead of targetQuality
     * while the state is ChangeQuality.
     */
    private String pendingQuality = null;
    /**
     * Quality in use before the last switch began, sent to the definition report once the new
     * quality is prepared.
     */
    private String lastQuality = null;
    /**
     * Source type taken from the PlaySource, used as the quality to pick on normal prepares and
     * replays.
     */
    private String targetQuality;
    /**
     * Kept so an engine created later by initEngine still draws to the surface the caller gave
     * earlier.
     */
    private Surface surface = null;
    private QualityChooser qualityChooser;
    /**
     * Set by InnerCompletionListener so getCurrentPosition returns the duration; prepareInternal
     * clears it for the next run.
     */
    private boolean completed = false;
    /**
     * The first openSource or replay skips the extra reporter.a() call; later ones make it before
     * loading again.
     */
    private boolean firstPrepare = true;
    /**
     * True from openSource until prepared, an error, or a load failure; while set, setDataSource
     * calls are ignored.
     */
    private boolean preparing = false;
    /**
     * Remembered so initEngine turns engine logging on or off for each new engine.
     */
    private boolean logEnabled = false;
    private boolean looping = false;
    private MirrorMode mirrorMode = MirrorMode.VIDEO_MIRROR_MODE_NONE;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    /**
     * Playback position in milliseconds saved when a quality switch starts, sought to on the
     * stopped engine, and reset to 0 once the switch is prepared.
     */
    private long changeQualityPosition = 0;

    /**
     * Only configures the reporter with fixed values; no engine or state machine exists until the
     * first prepare.
     */
    public VodPlayer(Context context) {
        this.context = context;
        this.reporter = new b_2(context);
        this.reporter.c("saas_player");
        this.reporter.a(b_2.e.vod);
        this.reporter.a((b_2.d) null);
        this.reporter.a(b_2.a_2.custom);
        this.reporter.b("player");
        this.reporter.d("play");
        this.reporter.a("newplayer");
        this.reporter.g("3.3.3");
        this.reporter.a();
        VcPlayerLog.e(TAG, "切换清晰度 $ new player  ");
    }

    /**
     * Picks the stream URL and prepares the engine: creates the engine if needed, checks the state
     * machine allows Prepare, selects a PlayInfoItem, then sets play info, cache rules and looping
     * before calling prepare. The outcome arrives asynchronously in InnerPreparedListener or
     * InnerErrorListener.
     */
    private void prepareInternal() {
        VcPlayerLog.d(TAG, "prepareAsyncActual\uff08\uff09。。。。");
        // Cleared so position reads come from the engine again rather than returning the previous
        // duration.
        completed = false;
        if (this.playerCore == null) {
            this.initEngine();
        }
        // A missing state machine or a state that forbids Prepare aborts quietly, but preparing
        // must still be cleared or every later setDataSource would be ignored.
        if (this.stateMachine == null) {
            this.preparing = false;
        } else if (!this.stateMachine.canTransition(StateMachine.Action.Prepare)) {
            this.preparing = false;
        } else {
            VcPlayerLog.d(TAG, "prepareAsync\uff08\uff09。。。。");
            // Offline sources are passed to the chooser so it can pick entries from local files; a
            // null source counts as online.
            boolean isOfflineSource = this.flowSource != null ? this.flowSource.isOffline() : false;
            VcPlayerLog.d("dev1018", "mQualityChooser = " + this.qualityChooser + " , mTargetQuality = " + this.targetQuality);
            // During a quality switch the pendingQuality item is chosen, otherwise the
            // targetQuality item; with no chooser the result is null and the no-input-file error
            // path runs.
            PlayInfoItem playInfo = this.qualityChooser != null && this.stateMachine.getState() == PlayerState.ChangeQuality
                    ? this.qualityChooser.getPlayInfoItem(this.pendingQuality, isOfflineSource)
                    : (this.qualityChooser != null ? this.qualityChooser.getPlayInfoItem(this.targetQuality, isOfflineSource) : null);

            VcPlayerLog.d("dev0915" + TAG, "playInfo = " + playInfo);
            AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
            ErrorEvent.ErrorEventArgs errorEventArgs;
            // No matching item: report ALIVC_ERROR_NO_INPUTFILE to the caller with extra 2, send
            // an error event tagged with the last request ID, and clear preparing so a new source
            // can be set.
            if (playInfo == null) {
                this.preparing = false;
                if (this.errorListener != null) {
                    this.errorListener.onError(errorCode.getCode(), 2, errorCode.getDescription(this.context));
                }

                errorEventArgs = new ErrorEvent.ErrorEventArgs();
                errorEventArgs.error_code = errorCode.getCode();
                errorEventArgs.error_msg = errorCode.getDescription(this.context);
                errorEventArgs.servier_requestID = this.requestId;
                ErrorEvent.sendEvent(errorEventArgs, this.reporter);
            } else {
                String defItem = playInfo.getUrl();
                if (this.qualityChooser != null) {
                    // The definition key goes to the reporter before prepare; without a chooser
                    // the item is reported as OD.
                    this.reporter.a(QualityChooser.toDefinitionKey(this.qualityChooser.getDefinition()));
                    VcPlayerLog.w(TAG, "prepareAsync  url  Definition = " + this.qualityChooser.getDefinition());
                } else {
                    this.reporter.a(QualityChooser.toDefinitionKey("OD"));
                    VcPlayerLog.w(TAG, "prepareAsync  url  Definition = OD");
                }

                VcPlayerLog.w(TAG, "prepareAsync  url  = " + defItem);
                // An item whose URL is null or empty is handled like a missing item, with the
                // video timestamp in the event set to 0.
                if (TextUtils.isEmpty(defItem)) {
                    this.preparing = false;
                    if (this.errorListener != null) {
                        this.errorListener.onError(errorCode.getCode(), 2, errorCode.getDescription(this.context));
                    }

                    errorEventArgs = new ErrorEvent.ErrorEventArgs();
                    errorEventArgs.error_code = errorCode.getCode();
                    errorEventArgs.error_msg = errorCode.getDescription(this.context);
                    errorEventArgs.videoTimeStampMs = 0L;
                    errorEventArgs.servier_requestID = this.requestId;
                    ErrorEvent.sendEvent(errorEventArgs, this.reporter);
                } else {
                    if (this.qualityChooser != null) {
                        // Chooser extras travel with the item; without a chooser the engine gets
                        // none.
                        this.playerCore.setPlayInfo(playInfo, this.qualityChooser.getExtras());
                    } else {
                        this.playerCore.setPlayInfo(playInfo, null);
                    }
                    // Cache rules and looping have to reach the engine before prepare, since the
                    // engine may have just been created by initEngine without them.
                    this.checkCache(this.pendingCacheable, this.pendingCacheKey, this.pendingCacheCount, this.pendingCacheDuration);
                    this.setLooping(this.looping);
                    playerCore.prepare();
                }
            }

        }
    }

    /**
     * Creates a fresh engine and registers one forwarding listener per event type, so all engine
     * callbacks pass through VodPlayer before reaching the caller's listeners.
     */
    private void initEngine() {
        this.playerCore = new PlayerEngine(this.context);
        this.playerCore.addListener(new VodPlayer.InnerInfoListener());
        this.playerCore.addListener(new VodPlayer.InnerErrorListener());
        this.playerCore.addListener(new VodPlayer.InnerPreparedListener());
        this.playerCore.addListener(new VodPlayer.InnerCompletionListener());
        this.playerCore.addListener(new VodPlayer.InnerStoppedListener());
        this.playerCore.addListener(new VodPlayer.InnerPcmDataListener());
        this.playerCore.addListener(new VodPlayer.InnerSeekCompleteListener());
        this.playerCore.addListener(new VodPlayer.InnerBufferingUpdateListener());
        this.playerCore.addListener(new VodPlayer.InnerVideoSizeChangedListener());
        this.playerCore.addListener(new VodPlayer.InnerCircleStartListener());
        this.playerCore.setReporter(this.reporter);
        // Applies a surface set before the engine existed; null is passed through when none was
        // given.
        this.playerCore.setSurface(this.surface);
        if (this.logEnabled) {
            PlayerEngine.enableLog();
        } else {
            PlayerEngine.disableLog();
        }

        // An existing state machine in ChangeQuality is kept so prepareInternal and onPrepared
        // still see the switch in progress; otherwise a new machine starts at Idle.
        if (stateMachine == null || this.stateMachine.getState() != PlayerState.ChangeQuality) {
            this.stateMachine = new StateMachine();
            this.stateMachine.setState(PlayerState.Idle);
        }

    }

    /**
     * Stops and releases the engine only when both engine and state machine exist and the machine
     * allows Release; otherwise nothing is touched.
     */
    private void releaseEngine() {
        if (this.playerCore != null && this.stateMachine != null) {
            if (this.stateMachine.canTransition(StateMachine.Action.Release)) {
                this.playerCore.stop();
                this.playerCore.release();
                if (this.stateMachine != null) {
                    this.stateMachine.setState(PlayerState.Released);
                }
            }
        }
    }

    /**
     * Uses getCurrentPosition, so after completion the saved position is the full duration.
     */
    private void saveChangeQualityPosition() {
        this.changeQualityPosition = this.getCurrentPosition();
        VcPlayerLog.d(TAG, "切换清晰度 ... changeQualityPosition = " + this.changeQualityPosition);
    }

    /**
     * Values of 1000 ms or more become seconds with two decimals, e.g. 1500 gives "1.50 sec";
     * smaller ones stay in ms, e.g. 999 gives "999 msec".
     */
    private static String formatTime(long time) {
        return time >= 1000L ? String.format(Locale.US, "%.2f sec", time / 1000.0F) : String.format(Locale.US, "%d msec", time);
    }

    /**
     * Reads one engine property and stores it under its statistic key: codes 10001–10003 as
     * doubles with unit, 18000–18003 as plain doubles, 20001–20024 as longs formatted by code.
     * Codes outside these ranges leave the map unchanged.
     */
    private Map<String, String> putInfoEntry(int code, Map<String, String> map) {
        double value;
        long value1;
        if (code <= 10003 && 10001 <= code) {
            value = this.getDoubleProperty(code, 0.0D);
            map.put(VodPlayer.PlayerInfoKey.keyForCode(code), Double.toString(value).concat(VodPlayer.PlayerInfoKey.unitForCode(code)));
        }

        if (code >= 18000 && 18003 >= code) {
            value = this.getDoubleProperty(code, 0.0D);
            map.put(VodPlayer.PlayerInfoKey.keyForCode(code), Double.toString(value));
        }

        if (code <= 20024 && 20001 <= code) {
            value1 = this.getLongProperty(code, 0L);
            // 20007/20008 go through formatBytes, 20005/20006 through formatTime, 20003 maps 1 to
            // AVCodec and 2 to MediaCodec, e.g. a value of 2 gives "MediaCodec"; any other code,
            // or another 20003 value, is the number followed by its unit.
            map.put(VodPlayer.PlayerInfoKey.keyForCode(code), 20007 != code && 20008 != code ? (20005 != code && 20006 != code ? (20003 == code ? (value1 == 1L ? "AVCodec" : (value1 == 2L ? "MediaCodec" : Long.toString(value1).concat(VodPlayer.PlayerInfoKey.unitForCode(code)))) : Long.toString(value1).concat(VodPlayer.PlayerInfoKey.unitForCode(code))) : formatTime(value1)) : formatBytes(value1));
        }

        return map;
    }

    /**
     * Called through WeakFlowCallback when loading play info fails: keeps the previous request ID
     * when the new one is empty, clears preparing, then tells the caller's error listener and
     * sends an error event.
     */
    private void onPlayInfoFailed(int code, String msg, String requestID) {
        if (!TextUtils.isEmpty(requestID)) {
            this.requestId = requestID;
        }

        StartupReport.reportPrepare(this.reporter);
        VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : code = " + code + ", msg = " + msg);
        this.preparing = false;
        if (this.errorListener != null) {
            this.errorListener.onError(code, 2, msg);
        }

        ErrorEvent.ErrorEventArgs errorEventArgs = new ErrorEvent.ErrorEventArgs();
        errorEventArgs.error_code = code;
        errorEventArgs.error_msg = msg;
        errorEventArgs.servier_requestID = this.requestId;
        ErrorEvent.sendEvent(errorEventArgs, this.reporter);
    }

    /**
     * Uses decimal units: 250000 gives "0.25 MB", 2500 gives "2.5 KB", and 99 gives "99 B".
     */
    private static String formatBytes(long bytes) {
        return bytes >= 100000L ? String.format(Locale.US, "%.2f MB", bytes / 1000.0F / 1000.0F) : (bytes >= 100L ? String.format(Locale.US, "%.1f KB", bytes / 1000.0F) : String.format(Locale.US, "%d B", bytes));
    }

    /**
     * Called through WeakFlowCallback once the source has play info; copies media info, quality
     * chooser and type from the source, then prepares. If release cleared the source meanwhile,
     * the result is dropped.
     */
    private void onPlayInfoReady(String requestID) {
        if (!TextUtils.isEmpty(requestID)) {
            this.requestId = requestID;
        }

        StartupReport.reportPrepare(this.reporter);
        if (this.flowSource != null) {
            this.mediaInfo = this.flowSource.getPlayInfo();
            this.qualityChooser = this.flowSource.getPlayInfos();
            this.targetQuality = this.flowSource.getType();
            this.prepareInternal();
        }
    }

    /**
     * Tells the engine whether this stream may be cached. For OfflinePlayerSource the OD item's
     * URL decides through canUrlCache; otherwise canCache judges the media duration and the size
     * of the current definition. A false cacheable argument always sends false, with the key and
     * times passed on unchanged.
     */
    private void checkCache(boolean cacheable, String cacheKey, int expTime, long preTime) {
        if (this.flowSource != null && this.flowSource instanceof OfflinePlayerSource) {
            if (cacheable) {
                CacheRuleChecker checker = new CacheRuleChecker(cacheKey, expTime, preTime);
                // Only the OD item is checked here, with online lookup; with no such item caching
                // is turned off.
                PlayInfoItem playInfo = this.qualityChooser.getPlayInfoItem("OD", false);
                if (playInfo != null) {
                    boolean canUrlCache = checker.canUrlCache(playInfo.getUrl());
                    this.playerCore.setCacheInfo(canUrlCache, cacheKey, expTime, preTime);
                } else {
                    this.playerCore.setCacheInfo(false, cacheKey, expTime, preTime);
                }
            } else {
                this.playerCore.setCacheInfo(false, cacheKey, expTime, preTime);
            }

        } else {
            if (cacheable) {
                CacheRuleChecker checker = new CacheRuleChecker(cacheKey, expTime, preTime);
                cacheable = checker.canCache(this.mediaInfo.getDuration(), this.mediaInfo.getSize(this.qualityChooser.getDefinition()));
            }

            VcPlayerLog.d("dev0913" + TAG, "caCache = " + cacheable);
            this.playerCore.setCacheInfo(cacheable, cacheKey, expTime, preTime);
        }
    }

    /**
     * Exposes the shared pool for other code to run work on.
     */
    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Starts loading the current source unless a load is already running. An unset source reports
     * a no-input-file error right away; otherwise a startup item is reported for MTS or SaaS
     * sources (none for offline ones) and loading begins, with results returning through
     * WeakFlowCallback.
     */
    private void openSource() {
        if (!this.preparing) {
            if (this.firstPrepare) {
                this.firstPrepare = false;
            } else {
                // Every open after the first calls reporter.a() again before loading.
                this.reporter.a();
            }

            this.preparing = true;
            if (!PlaySource.isSourceSet(this.flowSource)) {
                VcPlayerLog.w(TAG, "！！！！！BaseFlow.hasSetSource");
                this.preparing = false;
                AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
                if (this.errorListener != null) {
                    this.errorListener.onError(errorCode.getCode(), 2, errorCode.getDescription(this.context));
                }

                ErrorEvent.ErrorEventArgs errorEventArgs = new ErrorEvent.ErrorEventArgs();
                errorEventArgs.error_code = errorCode.getCode();
                errorEventArgs.error_msg = errorCode.getDescription(this.context);
                errorEventArgs.videoTimeStampMs = 0L;
                errorEventArgs.servier_requestID = this.requestId;
                ErrorEvent.sendEvent(errorEventArgs, this.reporter);
            } else {
                if (this.flowSource instanceof MtsSource) {
                    StartupReport.reportStartupItem(this.reporter, "mts");
                } else if (!(this.flowSource instanceof OfflinePlayerSource)) {
                    StartupReport.reportStartupItem(this.reporter, "saas");
                }

                // A weak callback is used so a source still loading does not keep this player
                // reachable.
                this.flowSource.setCallback(new VodPlayer.WeakFlowCallback(this));
                this.flowSource.startLoading();
            }
        }
    }

    /**
     * Without an engine this returns 0, not defaultValue; getStatistics then records zeros.
     */
    public double getDoubleProperty(int key, double defaultValue) {
        return this.playerCore != null ? this.playerCore.getDoubleProperty(key, defaultValue) : 0;
    }

    public long getLongProperty(int key, long defaultValue) {
        return this.playerCore != null ? this.playerCore.getLongProperty(key, defaultValue) : 0;
    }

    @Override
    public void clearSurface() {
        if (this.playerCore != null) {
            this.playerCore.clearSurface();
        }

    }

    @Override
    public void setSpeed(float speed) {
        if (this.playerCore != null) {
            this.playerCore.setSpeed(speed);
        }

    }

    /**
     * Does nothing until an engine and state machine exist; picks seekToAccurate when the machine
     * allows Seek and plain seekTo otherwise.
     */
    @Override
    public void seekTo(int time) {
        if (this.playerCore != null && this.stateMachine != null) {
            if (!this.stateMachine.canTransition(StateMachine.Action.Seek)) {
                playerCore.seekTo(time);
            } else {
                this.playerCore.seekToAccurate(time);
            }
        }

    }

    @Override
    public void setSurface(Surface surface) {
        // Stored before forwarding, so it is applied again to any engine initEngine creates later.
        this.surface = surface;
        if (this.playerCore != null) {
            this.playerCore.setSurface(this.surface);
        }

    }

    @Override
    public void setSurface(SurfaceHolder holder) {
        // The holder must be non-null; its current Surface is taken once, at this call.
        this.setSurface(holder.getSurface());
    }

    @Override
    public void setReporter(b_2 reporter) {
        // Null is ignored so the reporter field never becomes null; an engine created earlier
        // keeps the reporter it was given in initEngine.
        if (reporter != null) {
            this.reporter = reporter;
        }

    }

    /**
     * Ignored while a load or prepare is running. For this source type the state is reset to Idle
     * so the next prepare is allowed, then loading starts at once.
     */
    @Override
    public void setDataSource(MediaSource dataSource) {
        if (!this.preparing) {
            this.flowSource = PlaySource.create(this.context, dataSource);
            if (this.stateMachine != null) {
                this.stateMachine.setState(PlayerState.Idle);
            }
            this.openSource();
        }

    }

    /**
     * Ignored while preparing; builds the source from the auth data and starts loading at once.
     */
    @Override
    public void setDataSource(PlayAuthSource source) {
        if (!this.preparing) {
            this.flowSource = PlaySource.create(this.context, source);
            this.openSource();
        }

    }

    /**
     * Ignored while preparing; builds the source from the STS credentials and starts loading at
     * once.
     */
    @Override
    public void setDataSource(StsSource source) {
        if (!this.preparing) {
            this.flowSource = PlaySource.create(this.context, source);
            this.openSource();
        }

    }

    /**
     * Ignored while preparing; builds a source for local media and starts loading at once.
     */
    @Override
    public void setDataSource(LocalSource source) {
        if (!this.preparing) {
            this.flowSource = PlaySource.create(this.context, source);
            this.openSource();
        }

    }

    @Override
    public void setMirrorMode(MirrorMode mode) {
        // The field keeps only non-null modes, while the engine call gets the argument as given.
        if (mode != null) {
            this.mirrorMode = mode;
        }

        if (playerCore != null) {
            this.playerCore.setMirrorMode(mode);
        }

    }

    @Override
    public void setRotateMode(RotateMode mode) {
        // The field keeps only non-null modes, while the engine call gets the argument as given.
        if (mode != null) {
            this.rotateMode = mode;
        }

        if (this.playerCore != null) {
            this.playerCore.setRotateMode(mode);
        }

    }

    @Override
    public void setScaleMode(ScaleMode mode) {
        if (this.playerCore != null) {
            // The enum ordinal is what the engine receives, so reordering ScaleMode constants
            // changes the mode the engine applies.
            this.playerCore.setScaleMode(mode.ordinal());
        }

    }

    /**
     * Switches to another quality of the same source. Failures go to the change-quality listener:
     * code 3 for an empty or unchanged quality, 1 with no engine, 2 with no state machine or a
     * state that forbids the switch; a request during an ongoing switch is ignored silently.
     * Success is reported later from InnerPreparedListener.
     */
    @Override
    public void changeQuality(String quality) {
        VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。");
        if (!TextUtils.isEmpty(quality) && !quality.equals(this.getCurrentQuality())) {
            if (this.playerCore == null) {
                if (this.changeQualityListener != null) {
                    this.changeQualityListener.onChangeQualityFail(1, this.context.getString(OnChangeQualityListener.MSG_PLAYER_NOT_CREATED));
                }
            } else if (this.stateMachine == null) {
                if (this.changeQualityListener != null) {
                    this.changeQualityListener.onChangeQualityFail(2, this.context.getString(OnChangeQualityListener.MSG_ILLEGAL_STATE));
                }
            } else if (this.stateMachine.getState() == PlayerState.ChangeQuality) {
                VcPlayerLog.w(TAG, "切换清晰度。。changeQuality中。等待前一个切换有结果。。不切换");
            } else if (!this.stateMachine.canTransition(StateMachine.Action.ChangeQuality)) {
                if (this.changeQualityListener != null) {
                    this.changeQualityListener.onChangeQualityFail(2, this.context.getString(OnChangeQualityListener.MSG_ILLEGAL_STATE));
                }
            } else {
                DefinitionReport.reportDefinitionBegin(this.reporter);
                // Saved before anything changes so the definition report can name both the old and
                // new quality.
                this.lastQuality = this.getCurrentQuality();
                this.saveChangeQualityPosition();
                this.pendingQuality = quality;
                // 切换清晰度的时候，是change Quality 状态
                this.stateMachine.setState(PlayerState.ChangeQuality);
                // The state is set to ChangeQuality before stopping so prepareInternal and the
                // listeners treat the following prepare as a switch.
                if (this.playerCore != null) {
                    this.playerCore.stop();
                }
                // 设置切换之前的播放器位置，在切换到新的清晰度后播放到之前的位置
                playerCore.seekTo((int) changeQualityPosition);
                // Chooser and type are reread from the source before prepareInternal, which then
                // picks pendingQuality because the state is ChangeQuality.
                this.mediaInfo = this.flowSource.getPlayInfo();
                this.qualityChooser = this.flowSource.getPlayInfos();
                this.targetQuality = this.flowSource.getType();
                this.prepareInternal();
            }
        } else {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。相同，就不切换");
            if (this.changeQualityListener != null) {
                this.changeQualityListener.onChangeQualityFail(3, this.context.getString(OnChangeQualityListener.MSG_SAME_QUALITY));
            }
        }

    }

    /**
     * Same checks and failure codes as changeQuality(String), but with fresh auth data: the source
     * is replaced first, even if the request is rejected after, and a successful switch reloads
     * play info through openSource instead of preparing at once. A null source falls back to the
     * plain overload.
     */
    @Override
    public void changeQuality(String quality, PlayAuthSource source) {
        if (source == null) {
            this.changeQuality(quality);
        } else {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。auth。。");
            this.flowSource = PlaySource.create(this.context, source);
            if (!TextUtils.isEmpty(quality) && !quality.equals(this.getCurrentQuality())) {
                if (this.playerCore == null) {
                    if (this.changeQualityListener != null) {
                        this.changeQualityListener.onChangeQualityFail(1, this.context.getString(OnChangeQualityListener.MSG_PLAYER_NOT_CREATED));
                    }
                } else if (this.stateMachine == null) {
                    if (this.changeQualityListener != null) {
                        this.changeQualityListener.onChangeQualityFail(2, this.context.getString(OnChangeQualityListener.MSG_ILLEGAL_STATE));
                    }
                } else if (this.stateMachine.getState() == PlayerState.ChangeQuality) {
                    VcPlayerLog.w(TAG, "切换清晰度。。changeQuality中。等待前一个切换有结果。。不切换");
                } else if (!this.stateMachine.canTransition(StateMachine.Action.ChangeQuality)) {
                    if (this.changeQualityListener != null) {
                        this.changeQualityListener.onChangeQualityFail(2, this.context.getString(OnChangeQualityListener.MSG_ILLEGAL_STATE));
                    }
                } else {
                    this.saveChangeQualityPosition();
                    this.pendingQuality = quality;
                    this.stateMachine.setState(PlayerState.ChangeQuality);
                    if (this.playerCore != null) {
                        this.playerCore.stop();
                    }
                    playerCore.seekTo((int) changeQualityPosition);
                    // openSource does nothing while preparing is still set; otherwise
                    // onPlayInfoReady later calls prepareInternal in the ChangeQuality state.
                    this.openSource();
                }
            } else {
                VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。相同，就不切换");
                if (this.changeQualityListener != null) {
                    this.changeQualityListener.onChangeQualityFail(3, this.context.getString(OnChangeQualityListener.MSG_SAME_QUALITY));
                }
            }
        }

    }

    @Override
    public void setExecutor(ExecutorService executor) {
        // Writes the static field, affecting every VodPlayer instance.
        VodPlayer.executor = executor;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        // Read in InnerPreparedListener: after a normal prepare the player resumes itself and
        // calls the auto-play listener.
        this.autoPlay = autoPlay;
    }

    /**
     * Applies cache rules now when an engine exists and the state is Prepared, Idle, Stopped or
     * Released; in any other state, or without engine or machine, the values are stored and
     * applied by the next prepareInternal.
     */
    @Override
    public void prepareCache(boolean cacheable, String cacheKey, int expTime, long preTime) {
        if (this.playerCore != null && this.stateMachine != null && (this.stateMachine.getState().equals(PlayerState.Prepared) || this.stateMachine.getState().equals(PlayerState.Idle) || this.stateMachine.getState().equals(PlayerState.Stopped) || this.stateMachine.getState().equals(PlayerState.Released))) {
            this.checkCache(cacheable, cacheKey, expTime, preTime);
        } else {
            this.pendingCacheable = cacheable;
            this.pendingCacheKey = cacheKey;
            this.pendingCacheCount = expTime;
            this.pendingCacheDuration = preTime;
        }

    }

    @Override
    public void start() {
        // Starts only when engine and state machine exist and the machine allows Start; the state
        // is set after the engine call.
        if (this.playerCore != null && this.stateMachine != null && this.stateMachine.canTransition(StateMachine.Action.Start)) {
            playerCore.start();
            this.stateMachine.setState(PlayerState.Started);
        }

    }

    @Override
    public void setVolume(int volume) {
        if (this.playerCore != null) {
            // Maps the 0–100 range to the engine's 0.0–1.0 gain, e.g. 50 gives 0.5.
            this.playerCore.setVolume(volume / 100.0F);
        }

    }

    @Override
    public void setMute(boolean isMute) {
        // Muting sets volume 0; unmuting sets volume 50 rather than the earlier level.
        if (this.playerCore != null) {
            if (isMute) {
                this.setVolume(0);
            } else {
                this.setVolume(50);
            }
        }

    }

    @Override
    public void resume() {
        // Goes through the same Start check as start() but calls the engine's resume; prepared,
        // replay and quality-switch paths use this to begin playback.
        if (this.playerCore != null && this.stateMachine != null && this.stateMachine.canTransition(StateMachine.Action.Start)) {
            this.playerCore.resume();
            this.stateMachine.setState(PlayerState.Started);
        }

    }

    @Override
    public void setBufferSize(int value) {
        if (this.playerCore != null) {
            this.playerCore.setBufferSize(value);
        }

    }

    @Override
    public void enableReport(boolean enable) {
        // Switches the reporter between the saas_player value and null.
        if (enable) {
            this.reporter.a(b_2.d.saas_player);
        } else {
            this.reporter.a((b_2.d) null);
        }

    }

    @Override
    public void pause() {
        // Pauses only when the state machine allows Pause, then records Paused.
        if (this.playerCore != null && this.stateMachine != null && this.stateMachine.canTransition(StateMachine.Action.Pause)) {
            this.playerCore.pause();
            this.stateMachine.setState(PlayerState.Paused);
        }

    }

    /**
     * For an Activity context, sets the window brightness as value/100, e.g. 40 gives 0.4, and
     * ignores values of 0 or less. Otherwise writes the system setting in manual mode on a 0–255
     * scale, e.g. 40 gives 102; this needs the write-settings permission, and a failure is only
     * logged.
     */
    @Override
    public void setScreenBrightness(int value) {
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            VcPlayerLog.d("Player", "setScreenBrightness mContext instanceof Activity brightness = " + value);
            if (value > 0) {
                Window window = activity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = value / 100.0F;
                window.setAttributes(layoutParams);
            }
        } else {
            try {
                boolean putInt = Settings.System.putInt(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) (2.55F * value));
                VcPlayerLog.d("Player", "setScreenBrightness suc " + putInt);
            } catch (Exception ex) {
                VcPlayerLog.e("Player", "cannot set brightness cause of no write_setting permission e = " + ex.getMessage());
            }
        }

    }

    @Override
    public void setLooping(boolean looping) {
        // Stored so prepareInternal can give it to each new engine before prepare.
        this.looping = looping;
        if (this.playerCore != null) {
            this.playerCore.setLooping(this.looping);
        }

    }

    @Override
    public void stop() {
        // Stops only when the state machine allows Stop, then records Stopped and calls
        // reporter.a().
        if (this.playerCore != null && this.stateMachine != null && this.stateMachine.canTransition(StateMachine.Action.Stop)) {
            this.playerCore.stop();
            this.stateMachine.setState(PlayerState.Stopped);
            this.reporter.a();
        }

    }

    @Override
    public void setCacheSize(int cacheSize) {
        if (this.playerCore != null) {
            this.playerCore.setCacheSize(cacheSize);
        }

    }

    @Override
    public void reset() {
    }

    /**
     * Releases the engine when the state allows it, then drops engine, state machine and source
     * whatever the outcome; the next setDataSource or replay builds everything anew.
     */
    @Override
    public void release() {
        this.releaseEngine();
        this.stateMachine = null;
        this.playerCore = null;
        this.flowSource = null;
        this.reporter.a();
    }

    @Override
    public int getBufferProgress() {
        // The engine reports a fraction; it is scaled to a percent and truncated, e.g. 0.375 gives
        // 37.
        return this.playerCore == null ? 0 : (int) (this.playerCore.getBufferProgress() * 100.0F);
    }

    /**
     * Plays the source again. Without an engine the source is reopened from scratch; a replay
     * already running is ignored; otherwise the engine is stopped, the state set to Replay and the
     * player re-prepared from the source's play info, or reloaded through openSource if that info
     * is missing. InnerPreparedListener resumes and notifies on success.
     */
    @Override
    public void replay() {
        if (this.playerCore == null) {
            this.openSource();
        } else if (this.getState() != PlayerState.Replay) {
            this.playerCore.stop();
            this.stateMachine.setState(PlayerState.Replay);
            this.mediaInfo = this.flowSource.getPlayInfo();
            this.qualityChooser = this.flowSource.getPlayInfos();
            this.targetQuality = this.flowSource.getType();
            VcPlayerLog.d("dev1110", "replay ");
            if (this.mediaInfo != null && this.qualityChooser != null) {
                if (this.firstPrepare) {
                    this.firstPrepare = false;
                } else {
                    this.reporter.a();
                }

                this.prepareInternal();
            } else {
                VcPlayerLog.d("dev1110", "replay mAliyunMediaInfo = null || mQualityChooser = null ");
                this.openSource();
            }
        }

    }

    /**
     * Collects engine statistics for the three code ranges into a new map; codes that putInfoEntry
     * does not handle add nothing.
     */
    @Override
    public Map<String, String> getStatistics() {
        Map<String, String> map = new HashMap<>();

        int i;
        for (i = 10001; i <= 10003; ++i) {
            map = putInfoEntry(i, map);
        }

        for (i = 18000; i <= 18004; ++i) {
            map = putInfoEntry(i, map);
        }

        for (i = 20001; i <= 20024; ++i) {
            map = putInfoEntry(i, map);
        }

        return map;
    }

    /**
     * Returns brightness as a percent. For an Activity the window value is clamped to 0.1–1.0, so
     * an unset window value of -1 reads as 10 and 0.55 reads as 55; otherwise the system 0–255
     * setting is scaled, e.g. 128 gives 50, and a missing setting gives -1.
     */
    @Override
    public int getScreenBrightness() {
        int brightness;
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            float activityBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (activityBrightness > 1.0F) {
                activityBrightness = 1.0F;
            } else if (activityBrightness < 0.1D) {
                activityBrightness = 0.1F;
            }

            VcPlayerLog.d(TAG, "getActivityBrightness layoutParams.screenBrightness = " + activityBrightness);
            brightness = (int) (100.0F * activityBrightness);
        } else {
            try {
                brightness = Settings.System.getInt(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                brightness = (int) (100.0F * brightness / 255.0F);
            } catch (Settings.SettingNotFoundException ex) {
                VcPlayerLog.e(TAG, "getScreenBrightness failed: " + ex.getMessage());
                brightness = -1;
            }
        }

        return brightness;
    }

    @Override
    public int getVideoWidth() {
        return this.playerCore == null ? 0 : this.playerCore.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return this.playerCore == null ? 0 : this.playerCore.getVideoHeight();
    }

    @Override
    public int getBufferedPosition() {
        return this.playerCore == null ? 0 : this.playerCore.getBufferedPosition();
    }

    @Override
    public long getDuration() {
        return this.playerCore == null ? 0 : this.playerCore.getDuration();
    }

    /**
     * Returns 0 without an engine, and the duration once playback completed, so the position stays
     * at the end until the next prepare clears completed.
     */
    @Override
    public long getCurrentPosition() {
        long currentPosition;
        if (this.playerCore == null) {
            currentPosition = 0;
        } else {
            VcPlayerLog.d(TAG, "getCurrentPosition isCompletion = " + this.completed);
            currentPosition = this.completed ? this.getDuration() : this.playerCore.getCurrentPosition();
        }
        return currentPosition;
    }

    @Override
    public boolean isPlaying() {
        PlayerState state = this.getState();
        // Paused counts as playing here, so this is true for both Started and Paused.
        return state == PlayerState.Started || state == PlayerState.Paused;
    }

    @Override
    public PlayerState getState() {
        // Reports Idle when no state machine exists, including after release.
        return this.stateMachine == null ? PlayerState.Idle : this.stateMachine.getState();
    }

    @Override
    public PlayInfo getMediaInfo() {
        // Null until play info has loaded at least once.
        return this.mediaInfo;
    }

    @Override
    public void setOnAutoPlayListener(final Player.OnAutoPlayListener listener) {
        this.autoPlayListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(final Player.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    @Override
    public void setOnChangeQualityListener(final OnChangeQualityListener listener) {
        this.changeQualityListener = listener;
        VcPlayerLog.e(TAG, "切换清晰度 $ setChangeQualityListener = " + this.changeQualityListener);
    }

    @Override
    public void setOnCircleStartListener(final Player.OnCircleStartListener listener) {
        this.circleStartListener = listener;
    }

    @Override
    public void setOnCompletionListener(final Player.OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnFirstFrameStartListener(final Player.OnFirstFrameStartListener listener) {
        this.firstFrameStartListener = listener;
    }

    @Override
    public void setOnInfoListener(final Player.OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnLoadingListener(final Player.OnLoadingListener listener) {
        this.loadingListener = listener;
    }

    @Override
    public void setOnPcmDataListener(final OnPcmDataListener listener) {
        pcmDataListener = listener;
    }

    @Override
    public void setOnPreparedListener(final Player.OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnRePlayListener(final OnRePlayListener listener) {
        rePlayListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnStoppedListner(final OnStoppedListener listener) {
        this.stoppedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(final Player.OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public String getCurrentQuality() {
        // Null until a quality chooser has been loaded from the source.
        return this.qualityChooser != null ? this.qualityChooser.getDefinition() : null;
    }

    @Override
    public void enableLog() {
        // Changes the static log switches and remembers the choice so initEngine applies it to new
        // engines.
        this.logEnabled = true;
        VcPlayerLog.enableLog();
        PlayerEngine.enableLog();
    }

    @Override
    public void disableLog() {
        this.logEnabled = false;
        VcPlayerLog.disableLog();
        PlayerEngine.disableLog();
    }

    @Override
    public Bitmap getCurrentFrame() {
        return this.playerCore != null ? this.playerCore.getCurrentFrame() : null;
    }

    /**
     * Maps the engine's numeric property codes to short statistic keys, with an optional unit
     * shown after integer values; putInfoEntry uses it to name map entries.
     */
    enum PlayerInfoKey {
        FLT_VIDEO_DECODE_FPS("dec-fps", 10001),
        FLT_VIDEO_OUTPUT_FSP("out-fps", 10002),
        FLT_FFP_PLAYBACK_RATE("plybk-rate", 10003),
        INT64_SELECT_VIDEO_STREAM("select-v", 20001),
        INT64_SELECT_AUDIO_STREAM("select_a", 20002),
        INT64_VIDEO_DECODER("v-dec", 20003),
        INT64_AUDIO_DECODER("a-dec", 20004),
        INT64_VIDEO_CACHE_DURATION("vcache-dur", "sec", 20005),
        INT64_AUDIO_CACHE_DURATION("acache-dur", "sec", 20006),
        INT64_VIDEO_CACHE_BYTES("vcache-bytes", 20007),
        INT64_AUDIO_CACHE_BYTES("acache-bytes", 20008),
        INT64_VIDEO_CACHE_PACKETS("vcache-pkts", 20009),
        INT64_AUDIO_CACHE_PACKETS("acache-pkts", 20010),
        DOUBLE_CREATE_PLAY_TIME("create_player", 18000),
        DOUBLE_OPEN_FORMAT_TIME("open-url", 18001),
        DOUBLE_FIND_STREAM_TIME("find-stream", 18002),
        DOUBLE_OPEN_STREAM_TIME("open-stream", 18003);

        private String key;
        private int code;
        private String unit;

        PlayerInfoKey(String key, int code) {
            this.key = key;
            this.code = code;
            this.unit = "";
        }

        PlayerInfoKey(String key, String unit, int code) {
            this.key = key;
            this.code = code;
            this.unit = unit;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Linear scan over all constants; returns null for a code with no constant.
         */
        public static String keyForCode(int code) {
            VodPlayer.PlayerInfoKey[] keys;
            int count = (keys = values()).length;

            for (int index = 0; index < count; ++index) {
                VodPlayer.PlayerInfoKey key = keys[index];
                if (key.getCode() == code) {
                    return key.key;
                }
            }

            return null;
        }

        /**
         * Linear scan like keyForCode, but returns an empty string for an unknown code or a
         * constant built without a unit.
         */
        public static String unitForCode(int code) {
            VodPlayer.PlayerInfoKey[] keys;
            int count = (keys = values()).length;

            for (int index = 0; index < count; ++index) {
                VodPlayer.PlayerInfoKey key = keys[index];
                if (key.getCode() == code) {
                    return key.unit;
                }
            }

            return "";
        }
    }

    /**
     * Passes source-loading results back to the player through a weak reference; once the player
     * has been garbage-collected the results are dropped.
     */
    private static class WeakFlowCallback implements PlaySource.Callback {
        private WeakReference<VodPlayer> playerRef;

        WeakFlowCallback(VodPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onPlayInfoFailed(int code, String msg, String requestID) {
            VodPlayer player = this.playerRef.get();
            if (player != null) {
                player.onPlayInfoFailed(code, msg, requestID);
            }

        }

        @Override
        public void onPlayInfoReady(String requestID) {
            VodPlayer player = this.playerRef.get();
            if (player != null) {
                player.onPlayInfoReady(requestID);
            }

        }
    }

    private class InnerCircleStartListener implements Player.OnCircleStartListener {
        private InnerCircleStartListener() {
        }

        @Override
        public void onCircleStart() {
            VcPlayerLog.d(TAG, "InnerCircleStartListener $ onCircleStart  ");
            if (VodPlayer.this.circleStartListener != null) {
                VodPlayer.this.circleStartListener.onCircleStart();
            }

        }
    }

    private class InnerVideoSizeChangedListener implements Player.OnVideoSizeChangedListener {
        private InnerVideoSizeChangedListener() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            VcPlayerLog.d(TAG, "InnerVideoSizeChangedListener $ onVideoSizeChanged  width = " + width + " , height = " + height);
            if (VodPlayer.this.videoSizeChangedListener != null) {
                VodPlayer.this.videoSizeChangedListener.onVideoSizeChanged(width, height);
            }

        }
    }

    private class InnerSeekCompleteListener implements Player.OnSeekCompleteListener {
        private InnerSeekCompleteListener() {
        }

        @Override
        public void onSeekComplete() {
            VcPlayerLog.d(TAG, "InnerSeekCompleteListener $ onSeekComplete  ");
            if (VodPlayer.this.seekCompleteListener != null) {
                VodPlayer.this.seekCompleteListener.onSeekComplete();
            }

        }
    }

    private class InnerInfoListener implements Player.OnInfoListener {
        private InnerInfoListener() {
        }

        /**
         * Turns selected engine info codes into typed callbacks: 3 goes to the first-frame
         * listener, 101 and 102 to load start and end, and 105 to load progress with extra as the
         * percent. Every code, handled or not, is then passed unchanged to the caller's info
         * listener.
         */
        @Override
        public void onInfo(int what, int extra) {
            VcPlayerLog.d(TAG, "InnerInfoListener $ onInfo == arg0 = " + what + ", arg1 = " + extra);
            if (3 == what) {
                if (VodPlayer.this.stateMachine != null && VodPlayer.this.stateMachine.getState() == PlayerState.ChangeQuality) {
                    VcPlayerLog.d(TAG, "切换清晰度 $ 首帧播放");
                    // 切换清晰度后，播放首帧也返回
                }

                if (VodPlayer.this.firstFrameStartListener != null) {
                    VodPlayer.this.firstFrameStartListener.onFirstFrameStart();
                }
            } else if (101 == what) {
                VcPlayerLog.d(TAG, "开始缓冲");
                if (VodPlayer.this.loadingListener != null) {
                    VodPlayer.this.loadingListener.onLoadStart();
                }
            } else if (102 == what) {
                VcPlayerLog.d(TAG, "缓冲结束");
                if (VodPlayer.this.loadingListener != null) {
                    VodPlayer.this.loadingListener.onLoadEnd();
                }
            } else if (105 == what) {
                VcPlayerLog.d(TAG, "缓冲进度  " + extra + "%");
                if (VodPlayer.this.loadingListener != null) {
                    VodPlayer.this.loadingListener.onLoadProgress(extra);
                }
            }

            if (VodPlayer.this.infoListener != null) {
                VodPlayer.this.infoListener.onInfo(what, extra);
            }

        }
    }

    private class InnerErrorListener implements OnErrorListener {
        private InnerErrorListener() {
        }

        /**
         * Moves the state to Error and clears preparing so a new source can be opened, then
         * forwards the error. Whether a replay was running is read before the state is
         * overwritten, so a failed replay can still be reported.
         */
        @Override
        public void onError(int code, int extra, String msg) {
            boolean replaying = VodPlayer.this.getState() == PlayerState.Replay;
            VodPlayer.this.stateMachine.setState(PlayerState.Error);
            VodPlayer.this.preparing = false;
            VcPlayerLog.w(TAG, "InnerErrorListener $ onError == arg0 = " + code + ", arg1 = " + extra);
            if (VodPlayer.this.errorListener != null) {
                VodPlayer.this.errorListener.onError(code, extra, msg);
            }

            if (replaying) {
                ReplayReport.reportReplay(VodPlayer.this.reporter, false);
            }

        }
    }

    private class InnerBufferingUpdateListener implements Player.OnBufferingUpdateListener {
        private InnerBufferingUpdateListener() {
        }

        @Override
        public void onBufferingUpdate(int percent) {
            VcPlayerLog.d(TAG, "InnerBufferingUpdateListener $ onBufferingUpdate == percent = " + percent);
            if (VodPlayer.this.bufferingUpdateListener != null) {
                VodPlayer.this.bufferingUpdateListener.onBufferingUpdate(percent);
            }

        }
    }

    private class InnerPcmDataListener implements OnPcmDataListener {
        private InnerPcmDataListener() {
        }

        @Override
        public void onPcmData(byte[] data, int size) {
            if (VodPlayer.this.pcmDataListener != null) {
                VodPlayer.this.pcmDataListener.onPcmData(data, size);
            }

        }
    }

    private class InnerStoppedListener implements OnStoppedListener {
        private InnerStoppedListener() {
        }

        @Override
        public void onStopped() {
            if (VodPlayer.this.stoppedListener != null) {
                VodPlayer.this.stoppedListener.onStopped();
            }

        }
    }

    private class InnerCompletionListener implements Player.OnCompletionListener {
        private InnerCompletionListener() {
        }

        /**
         * Records Completed and sets completed so getCurrentPosition reports the full duration
         * from now on.
         */
        @Override
        public void onCompletion() {
            VcPlayerLog.d(TAG, " InnerCompletionListener $ onCompletion");
            VodPlayer.this.stateMachine.setState(PlayerState.Completed);
            VodPlayer.this.completed = true;
            if (VodPlayer.this.completionListener != null) {
                VodPlayer.this.completionListener.onCompletion();
            }

        }
    }

    private class InnerPreparedListener implements Player.OnPreparedListener {
        private InnerPreparedListener() {
        }

        /**
         * Ends a prepare started by prepareInternal. preparing is cleared first; a null state
         * machine means the player was released and nothing else happens. Otherwise the current
         * quality's bitrate goes to the engine, and the state decides the rest: a quality switch
         * resumes and reports the new quality, a replay resumes and calls the replay listener, and
         * a normal prepare calls the prepared listener and resumes only when autoPlay is set.
         */
        @Override
        public void onPrepared() {
            VcPlayerLog.d(TAG, "InnerPreparedListener $ onPrepared");
            VodPlayer.this.preparing = false;
            if (VodPlayer.this.stateMachine == null) {
                VcPlayerLog.w(TAG, "InnerPreparedListener $ onPrepared released, return");
            } else {

                double currentQualityBit = VodPlayer.this.qualityChooser.getBitRate(VodPlayer.this.getCurrentQuality(), false);
                Map<String, Object> map = new HashMap<>();
                map.put("bitRate", currentQualityBit);
                VodPlayer.this.playerCore.updateInfo(map);
                if (VodPlayer.this.stateMachine.getState() == PlayerState.ChangeQuality) {
                    VcPlayerLog.d(TAG, "切换清晰度 $ onPrepared");
                    VodPlayer.this.stateMachine.setState(PlayerState.Prepared);
                    // Resume is used so playback continues from the position sought before the
                    // switch.
                    VodPlayer.this.resume();
                    VodPlayer.this.changeQualityPosition = 0;

                    VcPlayerLog.e(TAG, "切换清晰度 $ onPrepared mOutChangeQualityListener = " + VodPlayer.this.changeQualityListener);
                    if (VodPlayer.this.changeQualityListener != null) {

                        VodPlayer.this.changeQualityListener.onQualityChanged(VodPlayer.this.getCurrentQuality());
                    }
                    DefinitionReport.reportDefinitionChange(VodPlayer.this.reporter, VodPlayer.this.lastQuality,
                            VodPlayer.this.getCurrentQuality());
                } else if (VodPlayer.this.stateMachine.getState().equals(PlayerState.Replay)) {
                    VcPlayerLog.d(TAG, "重播 $ onPrepared");
                    VodPlayer.this.stateMachine.setState(PlayerState.Prepared);
                    VodPlayer.this.resume();
                    if (VodPlayer.this.rePlayListener != null) {
                        VodPlayer.this.rePlayListener.onRePlay();
                    }

                    ReplayReport.reportReplay(VodPlayer.this.reporter, true);
                } else {
                    VodPlayer.this.stateMachine.setState(PlayerState.Prepared);
                    if (VodPlayer.this.preparedListener != null) {
                        VodPlayer.this.preparedListener.onPrepared();
                    }

                    if (VodPlayer.this.autoPlay) {
                        VodPlayer.this.resume();
                        if (VodPlayer.this.autoPlayListener != null) {
                            VodPlayer.this.autoPlayListener.onAutoPlay();
                        }
                    }
                }
            }
        }
    }
}
