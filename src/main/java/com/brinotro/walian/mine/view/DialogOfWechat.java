/*
 * Builds a dialog from the dialog_wechat layout in the MineDialog style. It is made through with
 * and set up by chained calls. contentView is assigned before initDialog is called, so
 * getContentView already has the view at that point. setOnDismissListener and setSaveButton only
 * attach click handlers to views in the layout. Until they are called, the close mark and the save
 * button have no handler here, and neither handler closes the dialog by itself.
 */
package com.brinotro.walian.mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brinotro.walian.R;
import com.brinotro.walian.base.core.BaseDialog;

/**
 * The WeChat service account's QR code, with a close mark and a save button whose text and action
 * the caller gives. Both hand the dialog to the caller's listener, which decides whether it
 * closes.
 */
public class DialogOfWechat extends BaseDialog {

    private final View contentView;

    private DialogOfWechat(Activity activity) {
        super(activity, R.style.MineDialog);
        // The layout is inflated with a null parent, so no parent layout params are applied here.
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_wechat, null);
        initDialog();
    }

    public static DialogOfWechat with(Activity activity) {
        return new DialogOfWechat(activity);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    /**
     * Calling this again replaces the close mark's earlier click handler.
     */
    public DialogOfWechat setOnDismissListener(final DismissListener listener) {
        contentView.findViewById(R.id.wechat_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDismiss(DialogOfWechat.this);
            }
        });
        return this;
    }

    public DialogOfWechat setSaveButton(String text, final SaveListener listener) {
        // The cast requires the wechat_save view to be a Button.
        Button save = (Button) contentView.findViewById(R.id.wechat_save);
        save.setText(text);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSave(DialogOfWechat.this);
            }
        });
        return this;
    }

    public interface DismissListener {
        void onDismiss(Dialog dialog);
    }

    public interface SaveListener {
        void onSave(Dialog dialog);
    }
}
