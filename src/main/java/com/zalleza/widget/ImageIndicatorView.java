/*
 * Builds a full-screen ViewPager with a row of dots and two arrow buttons layered over it, and
 * keeps all three in step with the current page. The pages are ImageViews created in advance into
 * a shared list that both the adapter and the indicator read. The caller fills the list and then
 * calls show(), which builds one dot per page, sets a fresh adapter and marks page 0. After that,
 * every page selection, whether from a swipe or an arrow tap, runs the same indicator update and
 * notifies the listener.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable full-size images with a row of dots at the bottom marking the current one, e.g. for
 * a user guide. Call {@link #setupLayoutByDrawable(Integer[])}, then {@link #show()}.
 */
public class ImageIndicatorView extends FrameLayout {

    /**
     * Called with the shown index and the page count on every indicator update: once from show()
     * and then on each page selection.
     */
    public interface OnItemChangeListener {
        void onItemChange(int currentPosition, int size);
    }

    /** Dots plus a previous and a next arrow at the sides. */
    public static final int INDICATE_ARROW_ROUND_STYLE = 0;
    /** Dots only. */
    public static final int INDICATE_USERGUIDE_STYLE = 1;

    private static final int DOT_SELECTED_COLOR = Color.WHITE;
    private static final int DOT_NORMAL_COLOR = Color.parseColor("#66FFFFFF");

    private final ViewPager viewPager;
    private final LinearLayout dotContainer;
    private final TextView prevArrow;
    private final TextView nextArrow;
    /**
     * The page views in order. The adapter hands these same instances to the pager, so the dot
     * count, the arrow limits and getCount() all come from this list.
     */
    private final List<View> pages = new ArrayList<>();
    /**
     * Read on each indicator update, so a change takes effect at the next page selection or the
     * next show().
     */
    private int indicateStyle = INDICATE_ARROW_ROUND_STYLE;
    private OnItemChangeListener onItemChangeListener;

    public ImageIndicatorView(Context context) {
        this(context, null);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Added first so that the dots and arrows, which are added later, draw above the pages in
        // this FrameLayout.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotContainer = new LinearLayout(context);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = ScreenUtil.dpToPx(20);
        addView(dotContainer, dotParams);

        prevArrow = createArrow("‹", Gravity.START | Gravity.CENTER_VERTICAL, -1);
        nextArrow = createArrow("›", Gravity.END | Gravity.CENTER_VERTICAL, 1);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.onItemChangeListener = listener;
    }

    /**
     * One page per drawable resource id, in array order.
     */
    public void setupLayoutByDrawable(Integer[] resIds) {
        // Clearing first makes a second call replace the pages rather than append to them. The
        // pager only sees the new list after show() sets a new adapter.
        pages.clear();
        for (Integer resId : resIds) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(resId);
            pages.add(imageView);
        }
    }

    /**
     * {@link #INDICATE_ARROW_ROUND_STYLE} or {@link #INDICATE_USERGUIDE_STYLE}.
     */
    public void setIndicateStyle(int style) {
        this.indicateStyle = style;
    }

    /**
     * Shows the pages from the first one (a new adapter starts there) and reports it to the
     * listener.
     */
    public void show() {
        // The dots are rebuilt from scratch so that their count matches pages even when show()
        // runs again after a new setup.
        dotContainer.removeAllViews();
        int size = ScreenUtil.dpToPx(8);
        int margin = ScreenUtil.dpToPx(4);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dotContainer.addView(dot, params);
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        // With no pages there are no dots, both arrows stay hidden and the listener receives (0,
        // 0).
        updateIndicator(0);
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            // Each dot gets a new oval, filled with the selected colour only at position and with
            // the normal colour everywhere else.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? DOT_SELECTED_COLOR : DOT_NORMAL_COLOR);
            dotContainer.getChildAt(i).setBackground(circle);
        }
        boolean arrows = indicateStyle == INDICATE_ARROW_ROUND_STYLE;
        // For example, with three pages only next shows at 0, both show at 1, and only prev shows
        // at 2. In the dots-only style both arrows are always hidden.
        prevArrow.setVisibility(arrows && position > 0 ? VISIBLE : GONE);
        nextArrow.setVisibility(arrows && position < pages.size() - 1 ? VISIBLE : GONE);
        if (onItemChangeListener != null) {
            onItemChangeListener.onItemChange(position, pages.size());
        }
    }

    /** An arrow that moves the pager by step pages when tapped. */
    private TextView createArrow(String text, int gravity, final int step) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextColor(Color.WHITE);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        int padding = ScreenUtil.dpToPx(12);
        arrow.setPadding(padding, padding, padding, padding);
        // Stays hidden until the first indicator update decides its visibility.
        arrow.setVisibility(GONE);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step is applied to the pager's current item at tap time. The arrow is
                // visible only when the target page exists.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + step);
            }
        });
        // Added after the pager, so it draws on top of it at the given side.
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return arrow;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is the right
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view itself rather than a new one, so each page keeps its image
            // between visits.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in pages and is added again when the pager returns
            // to that position.
            container.removeView((View) object);
        }
    }
}
