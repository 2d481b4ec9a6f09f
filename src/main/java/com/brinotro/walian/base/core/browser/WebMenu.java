/*
 * Describes one navigation menu entry with a title, icon, order and action, kept as a Parcelable
 * so it can be passed in a Bundle or Intent. JsBridge builds entries from showMenu with an empty
 * icon, order 0 and the item's js as the action. The order of writes in writeToParcel must match
 * the reads in the Parcel constructor.
 */
package com.brinotro.walian.base.core.browser;

import android.os.Parcel;
import android.os.Parcelable;

public class WebMenu implements Parcelable {
    public String title;//导航标题

    public String icon;//导航图标

    public int order;//导航位置

    public String action;//导航动作

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order title, icon, order, action must stay in step with the Parcel constructor
        // below.
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeInt(this.order);
        dest.writeString(this.action);
    }

    public WebMenu(String title, String icon, int order, String action) {
        this.title = title;
        this.icon = icon;
        this.order = order;
        this.action = action;
    }

    public WebMenu() {
    }

    protected WebMenu(Parcel in) {
        this.title = in.readString();
        this.icon = in.readString();
        this.order = in.readInt();
        this.action = in.readString();
    }

    public static final Creator<WebMenu> CREATOR = new Creator<WebMenu>() {
        @Override
        public WebMenu createFromParcel(Parcel source) {
            return new WebMenu(source);
        }

        @Override
        public WebMenu[] newArray(int size) {
            return new WebMenu[size];
        }
    };
}
