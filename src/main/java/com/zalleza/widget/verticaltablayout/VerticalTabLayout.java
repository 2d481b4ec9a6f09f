/*
 * Rebuilds its tabs from the pager's adapter on each setupWithViewPager call and keeps their look
 * in step with the pager's page. Two lists run parallel to the tab views, holding one icon and one
 * title per position, so selectTab can restyle tab i from the entries at index i. Selection
 * arrives from tab taps and from the pager's page listener. Both go through selectTab, which sets
 * the colour, selected state and icon of every tab.
 */
package com.zalleza.widget.verticaltablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalleza.widget.ScreenUtil;
import com.zalleza.widget.verticaltablayout.adapter.VerticalTabProvider;
import com.zalleza.widget.verticaltablayout.widget.VerticalTabItems;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrolling list of tabs for a ViewPager: tab i selects page i and the selected tab
 * follows the pager. If the pager's adapter is a {@link VerticalTabProvider} it gives each tab's
 * icon, title and background; otherwise the page titles are used.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabContainer;
    /**
     * Same length and order as the tab views; an entry is null where the provider gave no icon or
     * there is no provider.
     */
    private final List<VerticalTabItems.TabIcon> icons = new ArrayList<>();
    private final List<VerticalTabItems.TabTitle> titles = new ArrayList<>();
    private ViewPager viewPager;

    /**
     * Kept as a field so the same instance can be removed from a previous pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds one tab per page of the pager's current adapter, so the adapter must be set first.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabContainer.removeAllViews();
        icons.clear();
        titles.clear();

        // The pager must be non-null, since it is dereferenced here. A missing adapter gives zero
        // tabs, but the pager is still bound.
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        VerticalTabProvider provider = adapter instanceof VerticalTabProvider ? (VerticalTabProvider) adapter : null;
        for (int i = 0; i < count; i++) {
            VerticalTabItems.TabIcon icon = provider == null ? null : provider.getIcon(i);
            VerticalTabItems.TabTitle title = provider == null ? null : provider.getTitle(i);
            // Falls back to the page title, or to an empty string if that is null, so every
            // position has a non-null title for selectTab.
            if (title == null) {
                CharSequence pageTitle = adapter.getPageTitle(i);
                title = new VerticalTabItems.TabTitle.TabTitleBuilder()
                        .setContent(pageTitle == null ? "" : pageTitle.toString())
                        .build();
            }
            icons.add(icon);
            titles.add(title);
            // A background of 0 means none, whether it comes from the provider or from there being
            // no provider.
            tabContainer.addView(createTab(i, title, provider == null ? 0 : provider.getBackground(i)),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        pager.addOnPageChangeListener(pageListener);
        // Marks the tab for the page already shown, since no page event arrives for it.
        selectTab(pager.getCurrentItem());
    }

    private TextView createTab(final int position, VerticalTabItems.TabTitle title, int background) {
        TextView tab = new TextView(getContext());
        tab.setText(title.getContent());
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setGravity(Gravity.CENTER_VERTICAL);
        tab.setMinHeight(ScreenUtil.dpToPx(48));
        tab.setPadding(0, 0, ScreenUtil.dpToPx(8), 0);
        // A resource id of 0 leaves the TextView's default background.
        if (background != 0) {
            tab.setBackgroundResource(background);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles immediately; if the pager then moves, its page event runs selectTab
                // again.
                selectTab(position);
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            boolean selected = i == position;
            VerticalTabItems.TabTitle title = titles.get(i);
            tab.setTextColor(selected ? title.getSelectedColor() : title.getNormalColor());
            // Lets a state-list background set by the provider switch along with the selection.
            tab.setSelected(selected);
            setIcon(tab, icons.get(i), selected);
        }
    }

    private void setIcon(TextView tab, VerticalTabItems.TabIcon icon, boolean selected) {
        if (icon == null) {
            return;
        }
        int res = selected ? icon.getSelectedIcon() : icon.getNormalIcon();
        // A resource id of 0 gives no drawable, which clears that side's icon below.
        Drawable drawable = res == 0 ? null : ContextCompat.getDrawable(getContext(), res);
        if (drawable != null) {
            // setCompoundDrawablesRelative draws with the drawable's existing bounds, so they must
            // be set here. An explicit size is used only when both sides are positive.
            if (icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
                drawable.setBounds(0, 0, icon.getIconWidth(), icon.getIconHeight());
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        // TOP and BOTTOM place the icon above or below the text, and END and RIGHT place it after
        // the text. Any other gravity, including START and LEFT, puts it before the text.
        switch (icon.getIconGravity()) {
            case Gravity.TOP:
                tab.setCompoundDrawablesRelative(null, drawable, null, null);
                break;
            case Gravity.BOTTOM:
                tab.setCompoundDrawablesRelative(null, null, null, drawable);
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                tab.setCompoundDrawablesRelative(null, null, drawable, null);
                break;
            default:
                tab.setCompoundDrawablesRelative(drawable, null, null, null);
                break;
        }
        tab.setCompoundDrawablePadding(icon.getIconMargin());
    }
}
