/*
 * Runs the launch screen. Once the storage permission is granted, it asks VersionUpdateModel for
 * version data, and the LiveData answer decides whether an update dialog appears or a delayed jump
 * is scheduled. The jump goes to GuideActivity until the guide has been completed, and otherwise
 * to MainActivity with the incoming 'page' extra. The skip and ad-image clicks, the non-forced
 * update callbacks and the return from an ad link all end in scheduleJump, which keeps at most one
 * pending jump on jumpHandler. A forced update that is cancelled or ignored posts CloseAppEvent
 * and finishes instead.
 */
package com.brinotro.walian.splash;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.storage.CacheStore;
import com.brabevik.umeng.AnalyticsHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.brinotro.walian.R;
import com.brinotro.walian.app.MainActivity;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.base.version.UpdateDialog;
import com.brinotro.walian.vm.VersionUpdateModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends TitleActivity implements View.OnClickListener,
        UpdateDialog.OnUpdateListener {

    RxPermissions permissions;

    private Button skipButton;
    private Toast storageToast;
    private VersionUpdateModel versionModel;
    private ImageView adImage;
    private static final int REQUEST_CODE_AD_LINK = 1;
    private boolean adShown = false;
    private int countdown = 3;
    private CountdownHandler countdownHandler = new CountdownHandler();
    /**
     * Kept apart from countdownHandler so that clearing one handler's messages never drops the
     * other's. Only scheduleJump and the ad click touch it.
     */
    private Handler jumpHandler = new Handler();
    private UpdateDialog updateDialog;

    /**
     * Never cleared, so a key set by an earlier click stays in the map and is sent again with
     * later click events.
     */
    HashMap<String, String> statsParams = new HashMap<String, String>();

    @Override public void onCreate(Bundle savedInstanceState) {
        fullscreen(false);
        super.onCreate(savedInstanceState);


        // Created once and reused, so the cancel before show in onStart restarts this same toast
        // instead of stacking copies.
        storageToast = Toast.makeText(SplashActivity.this,"请到设置里面允许使用存储空间权限",Toast.LENGTH_LONG);
        permissions = new RxPermissions(this);
        //设置无标题全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        adImage = (ImageView) findViewById(R.id.animview);
        skipButton = (Button) findView(R.id.ok);
        skipButton.setVisibility(View.GONE);
        initTitle();
        // ViewModelProviders scopes the model to this activity, so versionUpdate keeps its last
        // value across a configuration change.
        versionModel = ViewModelProviders.of(this).get(VersionUpdateModel.class);
        versionModel.versionUpdate.observe(this, new Observer<VersionUpdateModel.VersionUpdate>() {
            @Override public void onChanged(@Nullable VersionUpdateModel.VersionUpdate versionUpdate) {
                // reponseOk is used as three states: -1 is a failed check that still moves on, and
                // 1 is an answer that stops the countdown and shows the dialog if needed. 0 means
                // no answer yet; onStart checks for it, and it causes nothing here.
                if (versionUpdate.reponseOk == -1) {//error
                    scheduleJump();
                } else if (versionUpdate.reponseOk == 1) {//ok
                    skipButton.setVisibility(View.GONE);
                    countdownHandler.removeMessages(0);

                    if (!showUpdateIfNeeded()) {
                        scheduleJump();
                    }
                }
            }
        });

        skipButton.setOnClickListener(this);
        adImage.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so returning from settings checks again. If granted, the version
        // info is loaded unless a check has already answered. If denied, the toast shows and no
        // jump is scheduled.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                handleResult(granted);

            }

            public void handleResult(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    if (versionModel.versionUpdate.getValue().reponseOk == 0) {
                        versionModel.loadVersion();
                    }

                } else {
                    hideLoading();
                    storageToast.cancel();
                    storageToast.show();
                }

            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Each message 0 lowers countdown by one. At 0 it clicks the skip button; otherwise it shows
     * the new value and posts the next tick 1200 ms later. Starting from 3, the label shows 2 and
     * then 1 before the click.
     */
    class CountdownHandler extends Handler {

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    countdown--;
                    if (countdown == 0) {
                        // performClick goes through onClick's ok branch, so the automatic end is
                        // handled like a user skip, including the stats event.
                        skipButton.performClick();
                    } else {
                        updateSkipText();
                        sendEmptyMessageDelayed(0, 1200);
                    }
                    break;
            }
        }
    }

    private void updateSkipText() {
        skipButton.setText(countdown + "秒跳过");
    }

    private void jumpToNext() {
        // parseBoolean returns false for null or for anything other than 'true' in any case, so
        // the guide keeps showing until GuideActivity saves that value.
        if (!Boolean.parseBoolean(CacheStore.getInstance()
                .get("isLearned3", String.class))) {
            Intent i = new Intent(this, GuideActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else {
            // The 'page' extra of the launching intent is passed on to MainActivity, defaulting to
            // 0.
            int page = getIntent().getIntExtra("page", 0);
            Intent intent = MainActivity.newIntent(this);
            intent.putExtra("page", page);
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
        finish();
    }

    /**
     * Posts the jump 2000 ms later on jumpHandler, in place of any jump still pending there.
     * countdownHandler.removeMessages only clears message 0 on that handler, so it does not
     * cancel these.
     */
    private void scheduleJump() {

        jumpHandler.removeCallbacksAndMessages(null);
        jumpHandler.postDelayed(new Runnable() {
            @Override public void run() {
                jumpToNext();
            }
        }, 2000);
    }

    /**
     * Returns true only when a dialog was shown. versionNo 0 means there is no update info, and a
     * versionNo not above AppConfig.versionCode means the app is current; for example, versionCode
     * 12 with versionNo 13 shows the dialog. Any exception counts as no dialog, so the caller
     * falls back to scheduleJump.
     */
    private boolean showUpdateIfNeeded() {
        try {
            VersionUpdateModel.VersionUpdate vu = versionModel.versionUpdate.getValue();
            //NO Update Info
            if (vu.versionNo == 0) {
                return false;

            } else if (AppConfig.versionCode < vu.versionNo) {
                updateDialog = new UpdateDialog(this);
                updateDialog.setDownloadUrl(vu.download);
                // The APK name is built from the version string; for example, version 2.1 gives
                // walian_2.1.apk.
                updateDialog.setApkName("walian_" + vu.version + ".apk");
                updateDialog.setOnUpdateListener(this);
                updateDialog.show(vu.describes, vu.androidForceUpdate);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade replaces the default exit animation on every finish
        // of this screen.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * With a forced update the app may not continue, so CloseAppEvent is posted through EventBus
     * and this screen finishes without jumping. Otherwise the normal jump is scheduled.
     */
    @Override public void onUpdateCancel() {

        if (versionModel.versionUpdate.getValue().androidForceUpdate) {  //cannot cancel if FORCE UPDATE
            EventBus.getDefault().post(new MainActivity.CloseAppEvent());
            finish();
        } else {

            scheduleJump();
        }
    }

    @Override public void onUpdateIgnore() {
        if (versionModel.versionUpdate.getValue().androidForceUpdate) {
            EventBus.getDefault().post(new MainActivity.CloseAppEvent());
            finish();
        } else {

            // A non-forced ignore reuses the cancel path, where the force check is already known
            // to be false.
            onUpdateCancel();
        }
    }

    /**
     * Every click, including ids that match neither case, records the launch_ad_page event with
     * the accumulated statsParams.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ok:
                // Stops the countdown so it cannot click the skip button again after a manual
                // skip.
                countdownHandler.removeMessages(0);
                onAdFinished();
                statsParams.put("is_launch_ad_skip", "点击");
                break;
            case R.id.animview:
                countdownHandler.removeMessages(0);
                statsParams.put("is_launch_ad_click", "点击");
                if (!TextUtils.isEmpty(versionModel.getAdLink())) {
                    // If the link is not dispatched, the normal jump follows. If it is, the next
                    // step waits for onActivityResult, and a jump already pending is dropped.
                    jumpHandler.removeCallbacksAndMessages(null);
                    if (!RouteDispathActivity.dispatch(this, versionModel.getAdLink(),
                            REQUEST_CODE_AD_LINK)) {
                        onAdFinished();
                    }
                } else {
                    onAdFinished();
                }

                break;

            default:
                break;
        }
        AnalyticsHelper.recordMapEvent(this, "launch_ad_page", statsParams);
    }

    private void onAdFinished() {

        scheduleJump();
    }

    /**
     * REQUEST_CODE_AD_LINK marks a return from the page that the ad link opened; results for any
     * other request code are ignored here.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AD_LINK) {

            onAdFinished();

            finish();
        }
    }
}
