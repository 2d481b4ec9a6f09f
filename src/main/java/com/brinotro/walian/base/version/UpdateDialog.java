/*
 * Shows a version notice built from dialog_update and reacts to its three buttons. The constructor
 * inflates the view and wires the buttons to onClick before initDialog installs it. The caller
 * then sets the download URL, the APK name and the listener, and calls show with the notes and the
 * force flag. Every button dismisses the dialog first. Update enqueues a DownloadManager request
 * and never calls the listener, while ignore and cancel only report to it.
 */
package com.brinotro.walian.base.version;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotro.walian.R;
import com.brinotro.walian.base.core.BaseDialog;
import com.zalleza.datamanager.AppConfig;

import java.net.URL;

/**
 * Offers a new version: its notes, "update" which downloads the APK under apkName to the app's
 * download directory, "ignore" and "cancel". A forced update cannot be dismissed with back or an
 * outside tap, and cannot be ignored.
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {

    private final View contentView;
    private String downloadUrl;
    private String apkName;
    private OnUpdateListener onUpdateListener;

    public UpdateDialog(Context context) {
        super(context, R.style.MineDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        contentView.findViewById(R.id.update_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.update_ignore).setOnClickListener(this);
        contentView.findViewById(R.id.update_cancel).setOnClickListener(this);
        // Must come after contentView is assigned, since initDialog installs whatever
        // getContentView returns.
        initDialog();
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public void show(String describes, boolean force) {
        ((TextView) contentView.findViewById(R.id.update_describes)).setText(describes);
        // Set again on every show, so a dialog reused after a forced show gets its ignore button
        // and cancelability back.
        contentView.findViewById(R.id.update_ignore).setVisibility(force ? View.GONE : View.VISIBLE);
        // Blocks only back and outside taps; the cancel button still closes a forced dialog.
        setCancelable(!force);
        show();
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.update_confirm) {
            download();
        } else if (onUpdateListener == null) {
            return;
        } else if (view.getId() == R.id.update_ignore) {
            onUpdateListener.onUpdateIgnore();
        } else {
            onUpdateListener.onUpdateCancel();
        }
    }

    /**
     * A url without a host is taken as a path on the app's server.
     */
    private void download() {
        try {
            // Resolved with java.net.URL against AppConfig.baseUrl: an absolute URL keeps its own
            // host, a path beginning with "/" replaces the base's path, and a bare name replaces
            // what follows the base's last "/".
            Uri uri = Uri.parse(new URL(new URL(AppConfig.baseUrl), downloadUrl).toString());
            // Saved in the app's external files Download directory with apkName as the file name,
            // and the system notification stays after the download completes.
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle(apkName)
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, apkName);
            ((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(getContext(), "正在下载新版本", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception on the way, a malformed URL included, ends in this failure toast
            // instead of a crash.
            Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called after the dialog has closed: onUpdateCancel for cancel and onUpdateIgnore for ignore;
     * update reports nothing through this interface.
     */
    public interface OnUpdateListener {
        void onUpdateCancel();

        void onUpdateIgnore();
    }
}
