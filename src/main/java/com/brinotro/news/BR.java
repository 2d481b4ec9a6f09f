/*
 * Numbers the binding variables from 0 in alphabetical order; DataBinderMapper.BR_NAMES lists the
 * same names at the same indexes, so both must change together.
 */
package com.brinotro.news;

/**
 * The ids of the data binding variables, as the Binding classes number them.
 */
public class BR {
    public static final int _all = 0;
    public static final int chainIndexDetail = 1;
    public static final int coin = 2;
    public static final int coinDetail = 3;
    public static final int data = 4;
    public static final int info = 5;
    public static final int mineInfo = 6;
    public static final int newsDetail = 7;
    public static final int update = 8;
    public static final int userInfo = 9;
}
