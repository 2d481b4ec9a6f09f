/*
 * Aliases BR.data, which is 4, for the news flash row model.
 */
package com.brinotro.newsflash;

import com.brinotro.news.BR;

/**
 * VIEW_TYPE is the variable id the rows of item_newsflash take their NewsFlashItemVO under.
 */
public class NewsFlashConfig {

    public static final int VIEW_TYPE = BR.data;
}
