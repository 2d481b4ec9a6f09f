/*
 * Mutable box for one String, so callers can share and replace it.
 */
package com.zalleza.datamanager.holder;

/**
 *
 * String持有者
 */
public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
