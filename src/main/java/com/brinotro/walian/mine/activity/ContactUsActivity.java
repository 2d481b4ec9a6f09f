/*
 * Contact screen that routes taps on five rows, by view id, to one action each. These are: open
 * the help page, start a mail to the address shown on screen, request the call permission before
 * offering a call, copy a fixed account string, and show a QR dialog. Calls go through
 * CallPhonePermissions, and callHotline plus the rationale and denial handlers carry the
 * permission annotations for CALL_PHONE.
 */
package com.brinotro.walian.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalleza.widget.StandardDialog;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.mine.view.DialogOfWechat;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;

/**
 * 联系我们
 */
@RuntimePermissions
public class ContactUsActivity extends TitleActivity implements View.OnClickListener{

    private TextView emailView;
    private ClipboardManager clipboardManager;
    /**
     * Page opened through RouteDispathActivity when the common-questions row is tapped.
     */
    private static final String HELP_URL = "http://static.h5.example/protocol/help.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        emailView = findViewById(R.id.email);
        // Every row shares this activity as its listener and onClick tells them apart by id.
        findViewById(R.id.rl_hotline).setOnClickListener(this);
        findViewById(R.id.problem).setOnClickListener(this);
        findViewById(R.id.customer_email).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_zxing).setOnClickListener(this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ContactUsActivity.class);
    }

    /**
     * 复制文本到剪贴板
     */
    private void copyToClipboard(String text) {
        // Builds a plain-text clip with a null label and makes it the primary clip.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * 打电话
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callHotline() {
        // The user confirms before dialing, because ACTION_CALL places the call directly without a
        // dialer screen, which is also why CALL_PHONE is needed.
        StandardDialog
                .with(this)
                .setTitle("提示")
                .setMessage("拨打客服电话:400-000-0000")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clipboard service is looked up on every click and kept in the field, which the QR
        // dialog's save listener uses later.
        clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        if(id == R.id.problem){  /** 常见问题*/
            RouteDispathActivity.start(this,HELP_URL);
        }else if (id == R.id.customer_email){ /** 客服邮箱*/
            // The address is copied, then a mailto SENDTO intent is started; if any step throws,
            // for example ActivityNotFoundException when no app handles mailto, the address is
            // copied again and a toast says so.
            try {
                clipboardManager.setText(emailView.getText());
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:" + emailView.getText()));
                startActivity(data);
            } catch (Exception e) {
                copyToClipboard(emailView.getText().toString());
                showToast("客服邮箱已复制");
            }
        }else if(id == R.id.rl_hotline){ /** 客服电话*/
            // The call row goes through the permission request instead of calling callHotline
            // directly.
            requestCallPhonePermission();
        }else if(id == R.id.tv_copy){ /** 复制微信号*/
            // The account string is fixed text, not read from a view.
            copyToClipboard("i-demo-account");
            showToast("微信服务号已复制");
        }else if(id == R.id.tv_zxing){ /** 二维码*/
            try {
                // Any exception while building or showing the dialog is caught, and the click then
                // has no further effect.
                DialogOfWechat.with(this).setOnDismissListener(new DialogOfWechat.DismissListener() {
                    @Override
                    public void onDismiss(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).setSaveButton("保存", new DialogOfWechat.SaveListener() {
                    @Override
                    public void onSave(Dialog dialog) {
                        // Save copies the account string to the clipboard, shows a toast and
                        // closes the dialog.
                        clipboardManager.setText("i-demo-account");
                        showToast("二维码已保存到相册");
                        dialog.dismiss();
                    }
                }).show();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * 申请打电话权限
     */
    private void requestCallPhonePermission() {
        // Hands this activity to CallPhonePermissions; callHotline is the method annotated as
        // needing CALL_PHONE.
        CallPhonePermissions.requestCallPhone(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are also passed to CallPhonePermissions so it can act on them for this
        // activity.
        CallPhonePermissions.handleRequestResult(this, requestCode, grantResults);
    }


    /**
     * 权限注解
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showCallPhoneRationale() {
        // Uses the same message as the denial handler, with 8 passed unchanged to showMessage.
        showMessage("请到设置里允许电话拨号权限", 8);

    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPhoneDenied() {
        showMessage("请到设置里允许电话拨号权限", 8);
    }
}
