/*
 * setImages copies the caller's list and hands it to showImages. showImages swaps in a fresh
 * ImageAdapter over that list, rebuilds one dot per image and refreshes the bar. From then on, the
 * pager's page-selected callback keeps the dots and title in step through showPosition. Autoplay
 * is a single Runnable on a main-looper Handler that reschedules itself after each step.
 * startAutoPlay, stopAutoPlay, touches, and window attach and detach only add or remove that
 * Runnable. The playing flag decides whether a touch release or a reattach puts it back.
 */
package com.brinotro.walian.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An image carousel: a ViewPager of images loaded from URLs, with a bar at the bottom holding
 * the current image's title and dots marking the current image.
 * <p>
 * Autoplay moves to the next image every delay ms on the main thread, jumping from the last image
 * back to the first. It runs between {@link #startAutoPlay()} and {@link #stopAutoPlay()}, and
 * {@link #setImages(List)} starts it too while autoplay is on. A touch pauses it until the finger
 * lifts, and it pauses while the view is detached from its window.
 */
public class Banner extends FrameLayout {

    /**
     * Receives taps on an image. position is 1-based: the first image reports 1, so the image's
     * index in the list given to {@link #setImages(List)} is position - 1.
     */
    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    /** Styles, numbered as the callers pass them; styles 3 to 5 show the title. */
    private static final int STYLE_NOT_INDICATOR = 0;
    /**
     * Title styles are the inclusive range from STYLE_FIRST_WITH_TITLE to STYLE_LAST_WITH_TITLE,
     * as updateBottomBar tests it.
     */
    private static final int STYLE_FIRST_WITH_TITLE = 3;
    private static final int STYLE_LAST_WITH_TITLE = 5;

    /** Indicator gravities, numbered as the callers pass them. */
    private static final int INDICATOR_LEFT = 5;
    /**
     * Any other value, the default 6 included, centres the bar's content.
     */
    private static final int INDICATOR_RIGHT = 7;

    private static final int BAR_COLOR = Color.parseColor("#44000000");
    private static final int DOT_SELECTED_COLOR = Color.WHITE;
    private static final int DOT_NORMAL_COLOR = Color.parseColor("#88FFFFFF");

    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final LinearLayout dotContainer;
    /**
     * Bound to the main looper, so advanceTask always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Replaced, never changed in place, because the adapter showing it holds the same list. */
    private List<String> imageUrls = Collections.emptyList();
    private String[] titles = new String[0];
    /**
     * The default, 1, shows dots without a title.
     */
    private int bannerStyle = 1;
    private int indicatorGravity = 6;
    /**
     * Also the wait after a touch ends or after the view is reattached.
     */
    private int delayTime = 3000;
    private boolean autoPlay = true;
    private boolean showBottomView = true;
    /** True between startAutoPlay and stopAutoPlay, including while paused by a touch. */
    private boolean playing;
    private OnBannerClickListener onBannerClickListener;

    private final Runnable advanceTask = new Runnable() {
        @Override
        public void run() {
            int count = imageUrls.size();
            if (count > 1) {
                // Example with 3 images: index 0 goes to 1 and 1 goes to 2 with a scroll, and 2
                // goes to 0 without one. With 0 or 1 images nothing moves.
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Back to the first image without scrolling across all the others.
                viewPager.setCurrentItem(next, next != 0);
            }
            // Reposts itself even when nothing moved, so the chain runs until removeCallbacks
            // stops it.
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setPadding(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6));
        // Added after the pager, so the bar is drawn over the pager's bottom edge.
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Takes the free width, which pushes the dots to the end while a title shows.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        dotContainer = new LinearLayout(context);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(dotContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Fires for swipes and for autoplay steps alike, keeping the dots and title on the page
        // being shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // The banner starts with no images, so the dots stay hidden until setImages is called.
        updateBottomBar();
    }

    /**
     * 0 shows no dots, any other style shows dots; 3, 4 and 5 also show the title. The callers
     * use 4, dots with the title.
     */
    public void setBannerStyle(int style) {
        this.bannerStyle = style;
        updateBottomBar();
    }

    /**
     * Where the dots sit when no title shows: 5 left, 7 right, anything else (6) centred.
     */
    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        updateBottomBar();
    }

    /** Milliseconds between two autoplay steps. */
    public void setDelayTime(int delayTime) {
        // Takes effect from the next posting; a step that is already scheduled keeps the old
        // delay.
        this.delayTime = delayTime;
    }

    /** Turning autoplay off also stops a running one. It is on until this turns it off. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            stopAutoPlay();
        }
    }

    /**
     * Whether the bar's shaded background and title show. The dots show either way.
     */
    public void setShowBottomView(boolean show) {
        this.showBottomView = show;
        updateBottomBar();
    }

    /**
     * Titles by image index; a missing or null entry shows no title for that image.
     */
    public void setBannerTitle(String[] titles) {
        // The array is kept as given, not copied, and the current page's title is refreshed at
        // once.
        this.titles = titles == null ? new String[0] : titles;
        showPosition(viewPager.getCurrentItem());
    }

    /**
     * Shows the given image URLs from the first one, and starts autoplay if it is on.
     */
    public void setImages(List<String> urls) {
        // Copied, so later changes to the caller's list cannot alter the list the adapter reads;
        // null becomes an empty list.
        showImages(urls == null ? Collections.<String>emptyList() : new ArrayList<>(urls));
        if (autoPlay) {
            startAutoPlay();
        }
    }

    /** Removes the images and titles. */
    public void clear() {
        // Titles are cleared first, so the showPosition(0) inside showImages shows none. Autoplay
        // keeps ticking over the empty pager; reset stops it as well.
        titles = new String[0];
        showImages(Collections.<String>emptyList());
    }

    /** Stops autoplay and removes the images and titles; the settings and listener stay. */
    public void reset() {
        stopAutoPlay();
        clear();
    }

    /** Does nothing while autoplay is off. Restarting waits a full delay before the next step. */
    public void startAutoPlay() {
        if (!autoPlay) {
            return;
        }
        playing = true;
        // Removing first keeps repeated calls from starting a second chain, which would double the
        // pace.
        handler.removeCallbacks(advanceTask);
        handler.postDelayed(advanceTask, delayTime);
    }

    public void stopAutoPlay() {
        // Also clears playing, so a later touch release or reattach does not resume autoplay.
        playing = false;
        handler.removeCallbacks(advanceTask);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press pauses autoplay whether or not it is playing; only the release below can
            // lift that pause.
            handler.removeCallbacks(advanceTask);
        } else if (playing && (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL)) {
            // A released or cancelled touch resumes autoplay only while playing, after a full
            // delay; with autoplay stopped, it stays stopped.
            handler.removeCallbacks(advanceTask);
            handler.postDelayed(advanceTask, delayTime);
        }
        // The event still goes on to the pager, so swiping works while autoplay is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // playing survives detaching, so a banner that is scrolled off and back resumes by itself.
        if (playing) {
            handler.removeCallbacks(advanceTask);
            handler.postDelayed(advanceTask, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the callback is removed; playing stays true for onAttachedToWindow.
        handler.removeCallbacks(advanceTask);
        super.onDetachedFromWindow();
    }

    private void showImages(List<String> urls) {
        // imageUrls must change before updateBottomBar, which reads its size to decide the dots'
        // visibility.
        imageUrls = urls;
        // A new adapter starts the pager at the first page again.
        viewPager.setAdapter(new ImageAdapter(urls));
        dotContainer.removeAllViews();
        // Each dot is 6dp square with 3dp on each side, so it takes 12dp of width.
        int size = dpToPx(6);
        int margin = dpToPx(3);
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dotContainer.addView(dot, params);
        }
        updateBottomBar();
        // Sets the first dot and title directly, to match the pager's restart at the first page.
        showPosition(0);
    }

    /** Marks the dot of the given image and shows its title. */
    private void showPosition(int position) {
        // Example: position 1 of 3 colours the second dot white and the other dots translucent; a
        // position with no dot, such as 0 with no images, marks none.
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            // Each dot gets its own drawable, built fresh on every call.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? DOT_SELECTED_COLOR : DOT_NORMAL_COLOR);
            dotContainer.getChildAt(i).setBackground(circle);
        }
        // A titles array shorter than the images, or a null entry, leaves the title empty; the
        // text is set even while the title view is gone.
        titleView.setText(position < titles.length ? titles[position] : null);
    }

    private void updateBottomBar() {
        // Example: style 4 counts as a title style, while styles 1 and 6 do not.
        boolean titleStyle = bannerStyle >= STYLE_FIRST_WITH_TITLE
                && bannerStyle <= STYLE_LAST_WITH_TITLE;
        titleView.setVisibility(titleStyle && showBottomView ? VISIBLE : GONE);
        // A single image needs no dots.
        dotContainer.setVisibility(bannerStyle != STYLE_NOT_INDICATOR && imageUrls.size() > 1
                ? VISIBLE : GONE);
        // The bar keeps its padding and dots even when its background is transparent.
        bottomBar.setBackgroundColor(showBottomView ? BAR_COLOR : Color.TRANSPARENT);
        // While a title shows, it takes all the spare width, so this gravity moves the dots only
        // when the title is gone.
        bottomBar.setGravity(Gravity.CENTER_VERTICAL | horizontalGravity(indicatorGravity));
    }

    private static int horizontalGravity(int indicatorGravity) {
        switch (indicatorGravity) {
            case INDICATOR_LEFT:
                return Gravity.START;
            case INDICATOR_RIGHT:
                return Gravity.END;
            default:
                return Gravity.CENTER_HORIZONTAL;
        }
    }

    private int dpToPx(int dp) {
        // Example: 6dp on a screen of density 2.0 is 12px; the result is rounded to the nearest
        // pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()));
    }

    private class ImageAdapter extends PagerAdapter {
        /**
         * The same list object that imageUrls held when this adapter was made.
         */
        private final List<String> urls;

        ImageAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, because instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is made for every page creation; pages the pager drops are removed
            // in destroyItem and not reused.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position always lies within urls, since getCount bounds the pages the pager asks
            // for.
            String url = urls.get(position);
            // A null model shows an empty image, while an empty URL would start a failing load.
            Glide.with(imageView).load(TextUtils.isEmpty(url) ? null : url).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read on each tap, so one set after the images still
                    // gets the clicks. Positions are 1-based, see OnBannerClickListener.
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onBannerClick(v, position + 1);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
