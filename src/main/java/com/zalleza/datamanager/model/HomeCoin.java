/*
 * One coin's home quote. coinName, cnyPrice and range start with fixed non-empty text, so an item
 * that is never filled displays that text instead of blanks.
 */
package com.zalleza.datamanager.model;

public class HomeCoin {

    public static final String TABLE_NAME = "wl_homecoin";
    public static final String COIN_NAME = "name";

    public String coinName = "hbbbbbb";
    public String cnyPrice = "999.99YY";
    public double closingPrice;//昨日收盘价

    /**
     * Plain double beside the string cnyPrice; nothing here keeps the two in step.
     */
    public double nowPrice;
    public String range = "900.8%";
    public String date ;//日期
    public int flag;
}
