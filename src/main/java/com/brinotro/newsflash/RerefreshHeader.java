/*
 * Pull-to-refresh header for XRecyclerView that keeps ArrowRefreshHeader's behaviour, offering
 * both its code constructor and its layout-inflation constructor.
 */
package com.brinotro.newsflash;

import android.content.Context;
import android.util.AttributeSet;

import com.zalleza.widget.xrecyclerview.ArrowRefreshHeader;

public class RerefreshHeader extends ArrowRefreshHeader {
    public RerefreshHeader(Context context) {
        super(context);
    }

    public RerefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
