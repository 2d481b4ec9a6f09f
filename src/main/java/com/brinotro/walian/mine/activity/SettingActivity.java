/*
 * Settings screen that shows the cache size, clears caches, opens the push-management, about and
 * app-store pages, and handles login or logout. Clicks arrive through the base class's onViewClick
 * and are routed by view id. The exit button's label is recomputed from ApiManager's login state
 * on every resume and after clearing caches. Its click handler, however, chooses between the
 * logout dialog and LoginActivity by UserManager's login state.
 */
package com.brinotro.walian.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.utils.ClickUtils;
import com.zalleza.utils.ToastUtils;
import com.zalleza.widget.StandardDialog;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.base.version.CacheUtils;
import com.brinotro.walian.databinding.ActivitySettingBinding;

public class SettingActivity extends TitleActivity {

    /**
     * Holds the last size string read; it stays unchanged when reading fails.
     */
    private String cacheSize = "";
    /**
     * Rebuilt on each clear-cache click; the button listeners dismiss through this field.
     */
    private StandardDialog dialog;

    private ActivitySettingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        suppoerSwipe(false);
        super.onCreate(savedInstanceState);
        binding = (ActivitySettingBinding) setBindingContentView(R.layout.activity_setting);

        // The size is shown once at creation and read again only after a clear.
        refreshCacheSize();
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    private void refreshCacheSize() {

        // Any failure while measuring is printed, and the label keeps its previous text.
        try {
            cacheSize = CacheUtils.getTotalCacheSize(this);
            binding.tvClearCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only builds and configures the dialog; the caller must then call showDialog on the field.
     */
    private void showClearCacheDialog() {
        dialog = StandardDialog.create(this);

        dialog.setCancelable(false);
        dialog.setMessage(Html.fromHtml(getResources().getString(R.string.clear_cache)));

        dialog.setPositiveButton("确定", Color.parseColor("#ff4155"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Compares the label text rather than a fresh measurement, so a label of exactly 0
                // means there is nothing to clear.
                if ("0".equals(binding.tvClearCache.getText().toString().trim())) {
                    ToastUtils.show("已经没有缓存了，无需再次清除", SettingActivity.this);
                } else {
                    clearCaches();
                    // Clearing is followed by a logout, after which the exit label is recomputed
                    // from ApiManager.
                    ApiManager.getInstance().logout();
                    if (ApiManager.getInstance().isLoggedIn()) {
                        binding.exit.setText("退出登录");
                    } else {
                        binding.exit.setText("登录");
                    }
                    refreshCacheSize();
                }
                // Dismissed through the field because the parameter named dialog shadows it.
                SettingActivity.this.dialog.dismiss();
            }
        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingActivity.this.dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume so the label is current after returning from LoginActivity.
        if (ApiManager.getInstance().isLoggedIn()) {
            binding.exit.setText("退出登录");
        } else {
            binding.exit.setText("登录");
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {

            case R.id.rl_setting_push_manage:

                startActivity(PushManageActivity.createIntent(this));

                break;

            case R.id.exit:
                // Chooses by UserManager, while the label is set from ApiManager.
                if (UserManager.getInstance().isLoggedIn()) {
                    showLogoutDialog();
                } else {
                    startActivity(LoginActivity.createIntent(SettingActivity.this));
                }

                break;

            case R.id.rl_setting_clear_cache:

                // The dialog is built and shown only when ClickUtils.isFastClick returns false for
                // this id with 2000L.
                if (!ClickUtils.isFastClick(R.id.rl_setting_clear_cache, 2000L)) {
                    showClearCacheDialog();
                    dialog.showDialog();
                }

                break;

            case R.id.rl_setting_about:

                startActivity(AboutActivity.newIntent(this));

                break;

            case R.id.rl_setting_good:
                try {
                    // startActivity throws when no installed app handles the market scheme; the
                    // catch turns that into a toast asking the user to install an app store.
                    Uri uri = Uri.parse("market://details?id=com.example.app");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("您的手机没有安装应用市场,请先安装应用市场！");
                    e.printStackTrace();
                }
                break;

            default:

                break;
        }
    }

    /**
     * Clears the internal cache, external cache and files directory in that order; the caller
     * refreshes the size label afterwards.
     */
    private void clearCaches() {
        CacheUtils.clearInternalCache(this);
        CacheUtils.clearExternalCache(this);
        CacheUtils.clearFilesDir(this);
    }

    private void showLogoutDialog() {
        final StandardDialog logoutDialog = StandardDialog.create(this);

        logoutDialog.setCancelable(false);
        logoutDialog.setMessage(Html.fromHtml(getResources().getString(R.string.app_logout)));

        logoutDialog.setPositiveButton("退出", Color.parseColor("#ff4155"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses first, then logs out through ApiManager and closes this screen.
                logoutDialog.dismiss();

                ApiManager.getInstance().logout();
                finish();
            }
        });

        logoutDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutDialog.dismiss();
            }
        });

        logoutDialog.showDialog();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }
}
