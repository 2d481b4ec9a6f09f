/*
 * Data-binding adapters. headUrl and url pass an image address to ImageLoader. The two pubtime
 * adapters turn a millisecond timestamp, given as a long or a String, into relative time text. For
 * pubtime, the time elapsed since the timestamp picks the unit. Three days or more shows
 * CalendarDateUtils.formatMonthDayTime. Otherwise the text is days, hours, minutes or seconds
 * followed by 前, and under one second it is 刚刚.
 */
package com.brinotro.walian.base.binding;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalleza.utils.CalendarDateUtils;
import com.zalleza.utils.ImageLoader;

import java.math.BigDecimal;

public class BindingAdapters {

    @BindingAdapter(value = "headUrl")
    public static void loadHeadImage(ImageView imageView, String uri) {
        // An empty or null address is passed on as an empty string.
        uri = TextUtils.isEmpty(uri) ? "" : uri;
        ImageLoader.loadAvatar(imageView, uri, -1);
    }

    @BindingAdapter(value = "url")
    public static void loadImage(ImageView imageView, String uri) {
        uri = TextUtils.isEmpty(uri) ? "" : uri;
        ImageLoader.loadImage(imageView, uri, -1);
    }

    /**
     * Empty or null input counts as 0. toPlainString removes exponent notation, so "1.5E3" becomes
     * "1500". A non-numeric input throws NumberFormatException.
     */
    private static String toPlainNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            number = "0";
        }
        BigDecimal bigDecimal = new BigDecimal(number);

        return bigDecimal.toPlainString();
    }


    @BindingAdapter(value = "pubtime")
    public static void setPubTime(TextView tv, long date) {

        try {
            String pubTime = String.valueOf(date);

            StringBuffer buffer = new StringBuffer();
            pubTime = toPlainNumber(pubTime);
            // Input with a fractional part, such as "1.23", makes parseLong throw, and the catch
            // below clears the text.
            long until = Long.parseLong(pubTime);

            long lo = System.currentTimeMillis() - until;//时间差,单位毫秒

            // lo / 1000 is already integer division. The other units divide by a float at the last
            // step and floor the quotient.
            long second = (long) Math.floor(lo / 1000);//时间差,单位秒
            long minute = (long) Math.floor(lo / 60 / 1000.0F);//时间差,单位分
            long hour = (long) Math.floor(lo / 60 / 60 / 1000.0F);//时间差,单位小时
            long day = (long) Math.floor(lo / 24 / 60 / 60 / 1000.0F);//时间差,单位天

            // Example: 90 minutes ago gives lo = 5,400,000, so second is 5400, minute 90, hour 1
            // and day 0, and the text is 1小时前. A timestamp in the future makes lo negative and
            // ends at 刚刚.
            if (day - 3 >= 0) {
                buffer.append(CalendarDateUtils.formatMonthDayTime(pubTime));
            } else if (day - 1 >= 0) {
                buffer.append(day + "天");
            } else if (hour - 1 >= 0) {
                if (hour >= 24) {
                    buffer.append("1天");
                } else {
                    buffer.append(hour + "小时");
                }
            } else if (minute - 1 >= 0) {
                if (minute == 60) {
                    buffer.append("1小时");
                } else {
                    buffer.append(minute + "分钟");
                }
            } else if (second - 1 >= 0) {
                if (second == 60) {
                    buffer.append("1分钟");
                } else {
                    buffer.append(second + "秒");
                }
            } else {
                buffer.append("刚刚");
            }

            // 前 is added to every relative text except 刚刚, and never to the formatted date.
            if (!buffer.toString().equals("刚刚") && day - 3 < 0) {
                buffer.append("前");
            }
            tv.setText(buffer.toString());

        } catch (Exception e) {
            // Any failure, including a bad number, leaves the view with empty text.
            tv.setText("");

        }
    }

    /**
     * Same rules as the long overload, but this one takes the timestamp as text, so numbers in
     * exponent notation are accepted.
     */
    @BindingAdapter(value = "pubtime")
    public static void setPubTime(TextView tv, String date) {
        try {
            String pubTime = date;

            StringBuffer buffer = new StringBuffer();
            pubTime = toPlainNumber(pubTime);
            long until = Long.parseLong(pubTime);

            long lo = System.currentTimeMillis() - until;//时间差,单位毫秒

            long second = (long) Math.floor(lo / 1000);//时间差,单位秒
            long minute = (long) Math.floor(lo / 60 / 1000.0F);//时间差,单位分
            long hour = (long) Math.floor(lo / 60 / 60 / 1000.0F);//时间差,单位小时
            long day = (long) Math.floor(lo / 24 / 60 / 60 / 1000.0F);//时间差,单位天

            if (day - 3 >= 0) {
                buffer.append(CalendarDateUtils.formatMonthDayTime(pubTime));
            } else if (day - 1 >= 0) {
                buffer.append(day + "天");
            } else if (hour - 1 >= 0) {
                if (hour >= 24) {
                    buffer.append("1天");
                } else {
                    buffer.append(hour + "小时");
                }
            } else if (minute - 1 >= 0) {
                if (minute == 60) {
                    buffer.append("1小时");
                } else {
                    buffer.append(minute + "分钟");
                }
            } else if (second - 1 >= 0) {
                if (second == 60) {
                    buffer.append("1分钟");
                } else {
                    buffer.append(second + "秒");
                }
            } else {
                buffer.append("刚刚");
            }

            if (!buffer.toString().equals("刚刚") && day - 3 < 0) {
                buffer.append("前");
            }
            tv.setText(buffer.toString());

        } catch (Exception e) {
            tv.setText("");
        }

    }
}
