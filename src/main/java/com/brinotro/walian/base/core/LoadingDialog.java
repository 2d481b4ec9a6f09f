/*
 * Shows a small, undimmed, cancelable dialog whose only content is an image that can be animated
 * as a loading indicator. The constructor inflates the layout, loads the animation and sizes the
 * dialog. Callers then show the dialog and drive the animation with startLoading and stopLoading.
 */
package com.brinotro.walian.base.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotro.walian.base.R;

public class LoadingDialog extends BaseDialog {

    private Animation loadingAnimation = null;
    private Drawable drawable = null;
    private View contentView = null;
    private ImageView loadingImage;
    private Context context;

    /**
     * Every field is assigned before initDialog runs, so getContentView already returns the
     * inflated layout whenever it is asked for.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.DT_DIALOG_THEME_SVG);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.base_dt_now_page_loading, null);
        loadingImage = (ImageView) contentView.findViewById(R.id.loding_img);
        loadingImage.setBackgroundResource(R.mipmap.common_loading);

        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
            // A linear interpolator keeps the animation at a constant rate instead of easing in
            // and out.
            loadingAnimation.setInterpolator(new LinearInterpolator());
        }
        initDialog();
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        setDimAmount(0);
        // Both sides are 60 dp, converted to pixels for the current screen; at density 3.0 that is
        // 180 px.
        int dialog_size = dpToPx(context, 60);
        setSize(dialog_size, dialog_size);
    }

    /***
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 25 dp at density 1.5 gives
        // 37.5 + 0.5 = 38.
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    public void startLoading() {
        // The animation runs on the image view only and keeps running until stopLoading clears it.
        loadingImage.startAnimation(loadingAnimation);
    }

    public void stopLoading() {
        loadingImage.clearAnimation();
    }

    public ImageView getLoadingImage() {
        return loadingImage;
    }

    /**
     * Returns a new TextView built with the dialog's context; it is not added to the content view.
     */
    public TextView createTextView() {
        return new TextView(context);
    }

}
