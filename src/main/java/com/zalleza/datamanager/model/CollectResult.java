/*
 * Reports a collect action's outcome: status holds one of the three constants, and msg carries
 * text.
 */
package com.zalleza.datamanager.model;

import android.databinding.BaseObservable;

public class CollectResult extends BaseObservable {

    public static final int ERROR = 0;
    public static final int COLLECTED = 1;
    public static final int UN_COLLECTED = 2;

    /**
     * Defaults to 0, which equals ERROR until a status is set.
     */
    public int status;
    public String msg = "";

}
