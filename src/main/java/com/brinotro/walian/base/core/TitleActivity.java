/*
 * Every screen's window is a fixed base layout whose content container receives the subclass
 * layout, through the overridden setContentView or through bindContentView. The title-bar choices
 * live in two flags that applyTitleBar pushes onto the toolbar. The many setters are aliases that
 * funnel into setTitleBarVisible, setBackVisible or setTranslucentStatus. One LoadingDialog is
 * created on first use and reused for the activity's whole life. Permission results go from the
 * framework to PermissionRequester, which reports back through the package-private per-permission
 * callbacks, and all of those meet in onPermissionResult.
 */
package com.brinotro.walian.base.core;

import android.Manifest;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotro.walian.base.R;

/**
 * The screens' base: a title bar (the support action bar, so menus and the back arrow live there)
 * over the content, toasts, a loading dialog, a load-state text, the window flags, the
 * permission callbacks of PermissionRequester, and routed extras injected by ARouter. Flags set
 * before super.onCreate apply when the bar is built; later calls apply at once. Layouts wire
 * their clicks to onViewClick with android:onClick.
 */
public class TitleActivity extends AppCompatActivity {

    /**
     * Read by applyTitleBar; until onCreate finds the toolbar, changing these flags only records
     * the choice.
     */
    private boolean titleBarVisible = true;
    private boolean backVisible = true;
    private View rootLayout;
    private Toolbar titleBar;
    /**
     * The container inside the base layout that holds the screen's own layout; it is null until
     * onCreate runs.
     */
    private ViewGroup content;
    /**
     * Made visible only for the empty and error states of setLoadState.
     */
    private TextView stateText;
    /**
     * Created by the first showLoading and kept afterwards, so its cancelable setting carries over
     * from one show to the next.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects routed extras into the subclass's annotated fields right after super.onCreate,
        // so they are ready when the subclass's onCreate continues after its super call.
        ARouter.getInstance().inject(this);
        // Calls the superclass's setContentView directly, because this class's override would add
        // the view to content, which is still null at this point.
        super.setContentView(R.layout.base_activity_title);
        rootLayout = findViewById(R.id.base_root);
        titleBar = findViewById(R.id.base_title_bar);
        content = findViewById(R.id.base_content);
        stateText = findViewById(R.id.base_state);
        // Needs a theme without a window action bar; AppCompat throws if the window already has
        // one.
        setSupportActionBar(titleBar);
        // Applies any flags that were recorded before the bar existed.
        applyTitleBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against content without attaching, so the layout root gets LayoutParams of
        // content's type; setContentView(View) then adds it exactly once.
        setContentView(getLayoutInflater().inflate(layoutResID, content, false));
    }

    @Override
    public void setContentView(View view) {
        // Clears the previous layout, so a second call replaces it instead of stacking both
        // layouts.
        content.removeAllViews();
        content.addView(view);
    }

    public ViewDataBinding bindContentView(int layoutResID) {
        // Same path as setContentView(int), but the binding is returned so the screen can set its
        // variables.
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, content, false);
        setContentView(binding.getRoot());
        return binding;
    }

    public ViewDataBinding setBindingContentView(int layoutResID) {
        return bindContentView(layoutResID);
    }

    /**
     * Returns the view found as base_root, the same view getRootLayout returns, not the content
     * container.
     */
    public View getContentRoot() {
        return rootLayout;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void initTitle() {
        applyTitleBar();
    }

    /**
     * Shows the title bar and the back arrow as the flags say.
     */
    private void applyTitleBar() {
        // titleBar is null before onCreate finds it, and onCreate applies any changes made
        // earlier. getSupportActionBar is non-null once setSupportActionBar has run.
        if (titleBar != null) {
            titleBar.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(backVisible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar gives the back arrow, so the arrow acts like
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty here; screens override it to handle the clicks their layouts route to it.
     */
    public void onViewClick(View view) {
    }

    /**
     * A hook for screens that load their data after their views are built.
     */
    protected void initData() {
    }

    // ---- title bar and back arrow, under the names the screens use ----

    public void setTitleBarVisible(boolean visible) {
        // Every title-bar alias below ends here, so the flag and the toolbar always change
        // together.
        titleBarVisible = visible;
        applyTitleBar();
    }

    public void setTitleBarEnabled(boolean enabled) {
        setTitleBarVisible(enabled);
    }

    public void setShowTitleBar(boolean show) {
        setTitleBarVisible(show);
    }

    public void setShowTitle(boolean show) {
        setTitleBarVisible(show);
    }

    public void setTitleVisible(boolean visible) {
        setTitleBarVisible(visible);
    }

    public void setUseDefaultTitle(boolean use) {
        setTitleBarVisible(use);
    }

    public void hideTitleBar() {
        setTitleBarVisible(false);
    }

    public void hideActionBar() {
        setTitleBarVisible(false);
    }

    public void setBackVisible(boolean visible) {
        // Only the arrow changes; the bar's own visibility is left untouched.
        backVisible = visible;
        applyTitleBar();
    }

    public void setBackEnabled(boolean enabled) {
        setBackVisible(enabled);
    }

    public void showBackBar() {
        setBackVisible(true);
    }

    public void hideBackBar() {
        setBackVisible(false);
    }

    /**
     * There is no swipe-back gesture here; the screens' calls keep the back button and key only.
     */
    public void setSwipeBackEnabled(boolean enabled) {
    }

    /**
     * Does nothing, like setSwipeBackEnabled.
     */
    public void suppoerSwipe(boolean enabled) {
    }

    // ---- window ----

    /**
     * The content takes the whole window with no title bar; hideStatusBar also hides the status
     * bar.
     */
    public void fullscreen(boolean hideStatusBar) {
        // Only records the flag; the bar hides at the next applyTitleBar, in onCreate or in
        // initTitle. Passing false leaves the status bar as it is and does not clear
        // FLAG_FULLSCREEN.
        titleBarVisible = false;
        if (hideStatusBar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The content is laid out under a see-through status bar.
     */
    public void setTranslucentStatus(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * All the aliases below go through setTranslucentStatus; the ones without a parameter always
     * turn translucency on.
     */
    public void setTranslucentStatusEnabled(boolean enabled) {
        setTranslucentStatus(enabled);
    }

    public void transparentStatusbar(boolean transparent) {
        setTranslucentStatus(transparent);
    }

    public void setImmersionEnabled(boolean enabled) {
        setTranslucentStatus(enabled);
    }

    public void initStatusBar() {
        setTranslucentStatus(true);
    }

    public void setStatusBarStyle() {
        setTranslucentStatus(true);
    }

    public void initWindow() {
        setTranslucentStatus(true);
    }

    public void setupWindow() {
        setTranslucentStatus(true);
    }

    // ---- feedback ----

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    /**
     * A toast that stays longer when seconds is above 2.
     */
    public void showMessage(String message, int seconds) {
        // Example: 3 gives LENGTH_LONG, while 2 or less gives LENGTH_SHORT; the number only
        // chooses between these two lengths.
        Toast.makeText(this, message, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // The one dialog is made here and reused by every later show.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Showing a dialog for a finishing activity can fail with a bad window token. The
        // isShowing check keeps repeated calls from restarting the dialog, so one hideLoading
        // closes it however many shows came before.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.startLoading();
        }
    }

    /**
     * Shows the loading through showLoading(), so a screen that replaces showLoading() and
     * hideLoading() with its own (the browser's wave) closes it with its hideLoading().
     */
    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Set on the shared dialog, so it stays in force for later showLoading() calls until it is
        // changed again.
        loadingDialog.setCancelable(cancelable);
        showLoading();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Stops the animation before dismissing; nothing happens when no loading is showing.
            loadingDialog.stopLoading();
            loadingDialog.dismiss();
        }
    }

    public void setShowLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * 0 loading, 1 loaded, 2 empty, 3 error.
     */
    public void setLoadState(int state) {
        // Example: 0 shows the loading and hides the text; 1 hides both; 2 shows the empty text; 3
        // or any larger value shows the failure text; a negative value acts like 1.
        if (state == 0) {
            showLoading();
        } else {
            hideLoading();
        }
        stateText.setVisibility(state >= 2 ? View.VISIBLE : View.GONE);
        stateText.setText(state == 2 ? "暂无数据" : "加载失败");
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down, so the dialog is not left on a destroyed
        // window.
        hideLoading();
        super.onDestroy();
    }

    // ---- permissions (PermissionRequester calls these) ----

    /**
     * Asks for the camera, then for storage, for the screens that take pictures.
     */
    protected void checkPermissions() {
        // Only the camera is requested here; storage follows from onPermissionResult once the
        // camera is granted.
        PermissionRequester.requestCamera(this);
    }

    /**
     * result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    protected void onPermissionResult(String permission, int result) {
        // Any denial, never-ask-again included, gives the same toast. A granted camera chains the
        // storage request, and other grants need nothing more here. A subclass that overrides this
        // without calling super loses the chain.
        if (result != PackageManager.PERMISSION_GRANTED) {
            showToast("请到设置里允许相关权限");
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            PermissionRequester.requestStorage(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionRequester matches the request code and results to one of the callbacks below.
        PermissionRequester.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Each permission has a granted, a denied and a never-ask-again callback. Never-ask-again is
     * handled as a denial, and all three feed onPermissionResult with the permission's name.
     */
    void onLocationGranted() {
        onPermissionResult(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
    }

    void onLocationDenied() {
        onPermissionResult(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED);
    }

    void onLocationNeverAskAgain() {
        onLocationDenied();
    }

    void onCameraGranted() {
        onPermissionResult(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
    }

    void onCameraDenied() {
        onPermissionResult(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
    }

    void onCameraNeverAskAgain() {
        onCameraDenied();
    }

    void onAccountsGranted() {
        onPermissionResult(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
    }

    void onAccountsDenied() {
        onPermissionResult(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_DENIED);
    }

    void onAccountsNeverAskAgain() {
        onAccountsDenied();
    }

    void onCallLogGranted() {
        onPermissionResult(Manifest.permission.READ_CALL_LOG, PackageManager.PERMISSION_GRANTED);
    }

    void onCallLogDenied() {
        onPermissionResult(Manifest.permission.READ_CALL_LOG, PackageManager.PERMISSION_DENIED);
    }

    void onCallLogNeverAskAgain() {
        onCallLogDenied();
    }

    void onPhoneStateGranted() {
        onPermissionResult(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
    }

    void onPhoneStateDenied() {
        onPermissionResult(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
    }

    void onPhoneStateNeverAskAgain() {
        onPhoneStateDenied();
    }

    void onSmsGranted() {
        onPermissionResult(Manifest.permission.READ_SMS, PackageManager.PERMISSION_GRANTED);
    }

    void onSmsDenied() {
        onPermissionResult(Manifest.permission.READ_SMS, PackageManager.PERMISSION_DENIED);
    }

    void onSmsNeverAskAgain() {
        onSmsDenied();
    }

    void onStorageGranted() {
        // A granted storage permission ends the camera-then-storage chain.
        onPermissionResult(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
    }

    void onStorageDenied() {
        onPermissionResult(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
    }

    void onStorageNeverAskAgain() {
        onStorageDenied();
    }
}
