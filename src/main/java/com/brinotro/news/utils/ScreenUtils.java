/*
 * Static helpers that read the display size and orientation, derive view sizes from fixed aspect
 * ratios, and switch window full-screen flags on or off. The size lookups cast the Context to
 * Activity, so they need an Activity. The half-screen checks fetch the screen width again on every
 * call.
 */
package com.brinotro.news.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // getMetrics fills this object in place. Passing a Context that is not an Activity throws
        // ClassCastException at the cast.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 该view的宽度是否超过屏幕的一半
     */
    public static boolean isWiderThanHalfScreen(Context context, int viewWidth) {
        // Integer arithmetic truncates the half width, e.g. a 1081-pixel screen gives 540, so a
        // 541-pixel view counts as wider; a view exactly at half is neither wider nor narrower.
        return viewWidth > getScreenWidth(context) * 1 / 2 ? true : false;
    }

    /**
     * 该view的宽度是否低于屏幕的一半
     */
    public static boolean isNarrowerThanHalfScreen(Context context, int viewWidth) {
        return viewWidth < getScreenWidth(context) * 1 / 2 ? true : false;
    }

    /**
     * 判断是否是横向屏幕
     */
    public static boolean isLandscape(Context context) {
        boolean landscape = false;
        // Portrait, square and undefined orientations all fall through and yield false.
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                landscape = true;
                break;
        }
        return landscape;
    }

    /**
     * 获取屏幕方向
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * 根据屏幕宽度计算16:10时View的高度
     */
    public static int widthToHeight16x10(int width) {
        // Width divided by 1.6, truncated toward zero, e.g. 1080 gives 675 and 100 gives 62.
        return (int) (width / 1.6);
    }

    /**
     * 根据屏幕高度计算16:10时View的宽度
     */
    public static int heightToWidth16x10(int height) {
        // Height times 1.6, truncated, e.g. 675 gives 1080 and 101 gives 161 (161.6 truncated).
        return (int) (height * 1.6);
    }

    /**
     * 根据屏幕宽度计算16:9时View的高度
     */
    public static int widthToHeight16x9(int width) {
        // Multiplying before dividing keeps precision in integer math, e.g. 1080 * 9 / 16 = 607
        // (607.5 truncated).
        return width * 9 / 16;
    }

    /**
     * 根据屏幕宽度计算7:2时View的高度
     */
    public static int widthToHeight7x2(int width) {
        // Same multiply-then-divide order, e.g. 1080 * 2 / 7 = 308.
        return width * 2 / 7;
    }

    /**
     * Turning on sets FLAG_FULLSCREEN to hide the status bar and FLAG_LAYOUT_NO_LIMITS to let the
     * window lay out beyond the screen bounds. Turning off clears both flags, so the two branches
     * undo each other.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen){
        if(fullScreen){
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;//全屏
            // The flag change only takes effect once the attributes are written back with
            // setAttributes.
            activity.getWindow().setAttributes(attr);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }else{
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
