package com.zalleza.widget.verticaltablayout.widget;

import android.graphics.Color;
import android.view.Gravity;

/**
 * The icon and title of a vertical tab, each made with its builder.
 */
public class VerticalTabItems {

    /**
     * Two drawable resources (selected and normal), drawn on one side of the title at a fixed
     * size. A size of 0 keeps the drawable's own size.
     */
    public static class TabIcon {
        private int selectedIcon;
        private int normalIcon;
        private int iconGravity = Gravity.START;
        private int iconMargin;
        private int iconWidth;
        private int iconHeight;

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public int getNormalIcon() {
            return normalIcon;
        }

        /** Gravity.START, TOP, END or BOTTOM: the side of the title the icon is on. */
        public int getIconGravity() {
            return iconGravity;
        }

        /** Space between the icon and the title, in pixels. */
        public int getIconMargin() {
            return iconMargin;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public int getIconHeight() {
            return iconHeight;
        }

        public static class TabIconBuilder {
            private final TabIcon icon = new TabIcon();

            public TabIconBuilder setIcon(int selectedIcon, int normalIcon) {
                icon.selectedIcon = selectedIcon;
                icon.normalIcon = normalIcon;
                return this;
            }

            public TabIconBuilder setIconGravity(int iconGravity) {
                icon.iconGravity = iconGravity;
                return this;
            }

            public TabIconBuilder setIconMargin(int iconMargin) {
                icon.iconMargin = iconMargin;
                return this;
            }

            public TabIconBuilder setIconSize(int width, int height) {
                icon.iconWidth = width;
                icon.iconHeight = height;
                return this;
            }

            public TabIcon build() {
                return icon;
            }
        }
    }

    /**
     * The text of a tab and its colours when selected and when not.
     */
    public static class TabTitle {
        private String content = "";
        private int selectedColor = Color.parseColor("#232426");
        private int normalColor = Color.parseColor("#98999B");

        public String getContent() {
            return content;
        }

        public int getSelectedColor() {
            return selectedColor;
        }

        public int getNormalColor() {
            return normalColor;
        }

        public static class TabTitleBuilder {
            private final TabTitle title = new TabTitle();

            public TabTitleBuilder setContent(String content) {
                title.content = content;
                return this;
            }

            public TabTitleBuilder setTextColor(int selectedColor, int normalColor) {
                title.selectedColor = selectedColor;
                title.normalColor = normalColor;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }
}
