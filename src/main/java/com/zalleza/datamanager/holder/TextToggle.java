/*
 * Mutable pair of text and a boolean flag, with the same fields as TextFlag.
 */
package com.zalleza.datamanager.holder;

/**
 * 文字与标志持有类
 */
public class TextToggle {
    public String text;
    public boolean flag;

    public TextToggle(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
