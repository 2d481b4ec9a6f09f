package com.zalleza.widget.verticaltablayout.adapter;

import com.zalleza.widget.verticaltablayout.widget.VerticalTabItems;

/**
 * Implemented by a PagerAdapter to describe the tab of each page in a
 * {@link com.zalleza.widget.verticaltablayout.VerticalTabLayout}.
 */
public interface VerticalTabProvider {

    /** The icon of the tab at position, or null for none. */
    VerticalTabItems.TabIcon getIcon(int position);

    /** The title of the tab at position, or null to use the page title. */
    VerticalTabItems.TabTitle getTitle(int position);

    /** A drawable resource for the tab's background, or 0 for none. */
    int getBackground(int position);
}
