/*
 * Mutable pair of a text string and a boolean flag, set together.
 */
package com.zalleza.datamanager.holder;

public class TextFlag {
    public String text;
    public boolean flag;

    public TextFlag(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
