/*
 * Fills a horizontal row with one TextView per title and scrolls it so the selected tab sits
 * centred. Selection reaches onPageSelected from three places: a tab tap, the pager's page-change
 * listener and its adapter-change listener. Each call restyles every tab and then scrolls. The two
 * listeners are kept as fields so that setupWithViewPager can detach them from a previous pager
 * before attaching them to the next one.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A horizontally scrolling strip of text tabs for a ViewPager. Tab i selects page i, the selected
 * tab is drawn bold in a dark colour, and the strip follows the pager's page and adapter changes.
 */
public class SlideTabView extends HorizontalScrollView {

    private static final int NORMAL_COLOR = Color.parseColor("#98999B");
    private static final int SELECTED_COLOR = Color.parseColor("#232426");

    private final LinearLayout tabContainer;
    private ViewPager viewPager;

    /**
     * A single fixed instance, so removeOnPageChangeListener can find it and detach it when the
     * strip is bound again.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            SlideTabView.this.onPageSelected(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            // A new adapter can change the current item, so the strip reads it again instead of
            // relying on the last selection.
            SlideTabView.this.onPageSelected(pager.getCurrentItem());
        }
    };

    public SlideTabView(Context context) {
        this(context, null);
    }

    public SlideTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the tabs with one per title and binds them to the pager. May be called before the
     * pager has its adapter, and again for a new list: a new adapter moves the pager to its page,
     * and the strip marks that page again.
     */
    public void setupWithViewPager(List<String> titles, ViewPager pager) {
        // Detaching from the old pager comes first; otherwise its page changes would still restyle
        // these tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        // The old tabs are removed before the new ones are made, so the child index always equals
        // the title index and the page index.
        tabContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            tabContainer.addView(createTab(titles.get(i), i),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
            onPageSelected(pager.getCurrentItem());
        } else {
            // With no pager the first tab is marked, and taps then only restyle the strip.
            onPageSelected(0);
        }
    }

    /** Same as {@link #setupWithViewPager(List, ViewPager)}. */
    public void setupTabs(List<String> titles, ViewPager pager) {
        setupWithViewPager(titles, pager);
    }

    /**
     * Marks the tab at position as selected and scrolls it into view.
     */
    public void onPageSelected(int position) {
        // The cast relies on every child being a TextView made by createTab. A position outside
        // the range leaves every tab unselected.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        scrollToTab(position, 0);
    }

    /**
     * Scrolls so the tab at position is centred, moved by offset pixels. Before the first layout
     * the scroll waits until the tabs have been measured.
     */
    public void scrollToTab(final int position, final int offset) {
        if (position < 0 || position >= tabContainer.getChildCount()) {
            return;
        }
        View tab = tabContainer.getChildAt(position);
        // A width of 0 means the tab has not been laid out yet, so its left edge and width cannot
        // be used.
        if (tab.getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the runnable runs, because the tabs may have been
                    // replaced in the meantime. If the tab is still unmeasured, the scroll is
                    // dropped rather than posted again.
                    if (tabContainer.getChildAt(position) != null
                            && tabContainer.getChildAt(position).getWidth() > 0) {
                        scrollToTab(position, offset);
                    }
                }
            });
            return;
        }
        // For example, with a strip 400 wide and a tab at left 600 with width 100 and offset 0,
        // scrollTo(600 - 150) = 450. The viewport then spans 450 to 850, and its centre 650
        // matches the tab's centre. HorizontalScrollView clamps values past either end.
        scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }

    private TextView createTab(String title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dpToPx(12);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the tab immediately, independent of the pager, so a tap restyles the strip
                // even when no pager is bound.
                onPageSelected(position);
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }
}
