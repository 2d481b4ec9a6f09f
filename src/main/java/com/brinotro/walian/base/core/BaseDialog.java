/*
 * Builds a themed dialog with no title around a view its subclass supplies; the subclass calls
 * initDialog once that view exists.
 */
package com.brinotro.walian.base.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog whose content a subclass gives through getContentView; initDialog puts it in.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract View getContentView();

    protected void initDialog() {
        // The feature request has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
    }

    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }

    public void setSize(int width, int height) {
        getWindow().setLayout(width, height);
    }
}
