/*
 * Holds the navigation titles a page sends through the navTitles bridge call, kept as a Parcelable
 * so it can travel in a Bundle or Intent. Each NavTitlesBean carries a type, an article id and
 * type, and optional ShareData. Every class writes its fields in writeToParcel and reads them back
 * in its Parcel constructor in exactly the same order, so any field change must update both sides.
 */
package com.brinotro.walian.base.core.browser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JsMenu implements Parcelable {

    /**
     * Starts empty rather than null, so a menu built with the no-argument constructor can be
     * iterated safely.
     */
    public List<NavTitlesBean> navTitles = new ArrayList<>();

    public JsMenu() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paired with createTypedArrayList in the Parcel constructor, which rebuilds each element
        // through NavTitlesBean.CREATOR.
        dest.writeTypedList(this.navTitles);
    }

    protected JsMenu(Parcel in) {
        this.navTitles = in.createTypedArrayList(NavTitlesBean.CREATOR);
    }

    public static final Creator<JsMenu> CREATOR = new Creator<JsMenu>() {
        @Override
        public JsMenu createFromParcel(Parcel source) {
            return new JsMenu(source);
        }

        @Override
        public JsMenu[] newArray(int size) {
            return new JsMenu[size];
        }
    };

    public static class NavTitlesBean implements Parcelable {

        public int type;
        public String articleid;
        public int articletype;
        public ShareData sharedata;

        public NavTitlesBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.articleid);
            dest.writeInt(this.articletype);
            // writeParcelable records the class name with the data, so a null sharedata is
            // allowed. It is read back with ShareData's class loader.
            dest.writeParcelable(this.sharedata, flags);
        }

        protected NavTitlesBean(Parcel in) {
            this.type = in.readInt();
            this.articleid = in.readString();
            this.articletype = in.readInt();
            this.sharedata = in.readParcelable(ShareData.class.getClassLoader());
        }

        public static final Creator<NavTitlesBean> CREATOR = new Creator<NavTitlesBean>() {
            @Override
            public NavTitlesBean createFromParcel(Parcel source) {
                return new NavTitlesBean(source);
            }

            @Override
            public NavTitlesBean[] newArray(int size) {
                return new NavTitlesBean[size];
            }
        };
    }

    public static class ShareData implements Parcelable {

        public String title;
        public String des;
        public String img;
        public String url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The strings are written in the order title, des, img, url, and the Parcel
            // constructor reads them in that same order.
            dest.writeString(this.title);
            dest.writeString(this.des);
            dest.writeString(this.img);
            dest.writeString(this.url);
        }

        public ShareData() {
        }

        protected ShareData(Parcel in) {
            this.title = in.readString();
            this.des = in.readString();
            this.img = in.readString();
            this.url = in.readString();
        }

        public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
            @Override
            public ShareData createFromParcel(Parcel source) {
                return new ShareData(source);
            }

            @Override
            public ShareData[] newArray(int size) {
                return new ShareData[size];
            }
        };
    }
}
