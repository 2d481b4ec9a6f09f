/*
 * A horizontal LinearLayout that builds one TextView per added TabItem. It keeps two parallel
 * lists, tabItems and tabViews, whose indices are the tab positions. All styling goes through
 * updateState, which repaints every tab from checkedPosition, so adding tabs, setCurrentItem and
 * taps always agree.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide text tabs. The checked tab uses its selected colour in bold, the others
 * their normal colour. A tap checks the tab and tells the listener; setCurrentItem only checks it.
 */
public class CustomTabView extends LinearLayout {

    public interface OnTabCheckListener {
        void onTabCheck(View view, int position);
    }

    /**
     * The text and the two colours of one tab.
     */
    public static class TabItem {
        /**
         * The colours are colour ints, not resource ids, since they go straight to setTextColor.
         * An unset colour stays 0, which is transparent.
         */
        private String text;
        private int normalColor;
        private int selectedColor;

        public TabItem setText(String text) {
            this.text = text;
            return this;
        }

        public TabItem setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public TabItem setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }
    }

    private final List<TabItem> tabItems = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    private OnTabCheckListener onTabCheckListener;
    /**
     * -1 means no tab is checked, so new tabs start in their normal colour until setCurrentItem is
     * called.
     */
    private int checkedPosition = -1;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(TabItem item) {
        // The click handler captures the tab's index at the time it is added. This matches the
        // list indices because addTab only appends.
        final int position = tabViews.size();
        TextView tabView = new TextView(getContext());
        tabView.setText(item.text);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tabView.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dpToPx(10);
        tabView.setPadding(0, padding, 0, padding);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is updated before the listener runs, so the listener sees the tapped
                // tab already checked. Tapping the checked tab again still notifies the listener.
                setCurrentItem(position);
                if (onTabCheckListener != null) {
                    onTabCheckListener.onTabCheck(v, position);
                }
            }
        });
        tabItems.add(item);
        tabViews.add(tabView);
        addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Repaints every tab, so a new tab whose position equals an earlier setCurrentItem value
        // appears checked at once. For example, setCurrentItem(2) followed by adding a third tab
        // shows that tab as checked.
        updateState();
    }

    public void setOnTabCheckListener(OnTabCheckListener listener) {
        this.onTabCheckListener = listener;
    }

    /**
     * A position outside the tabs leaves none checked.
     */
    public void setCurrentItem(int position) {
        checkedPosition = position;
        updateState();
    }

    private void updateState() {
        for (int i = 0; i < tabViews.size(); i++) {
            // Example: with three tabs and checkedPosition 1, only the middle tab is bold and in
            // its selected colour.
            boolean checked = i == checkedPosition;
            TabItem item = tabItems.get(i);
            tabViews.get(i).setTextColor(checked ? item.selectedColor : item.normalColor);
            tabViews.get(i).setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
