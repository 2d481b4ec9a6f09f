/*
 * type has only a getter, and nothing in this class sets it.
 */
package com.brinotro.walian.thrid.jpush;

/**
 * The app's part of a push payload (its "WL_EXTRAS" JSON): what the push is about. Type 4 is a
 * news flash.
 */
public class PushExtras {

    private int type;

    public int getType() {
        return type;
    }
}
