/*
 * Mutable box for one int, so callers can share and change it.
 */
package com.zalleza.datamanager.holder;

/**
 *
 * 整形持有者
 */
public class IntHolder {
    public int number;

    public IntHolder(int number) {
        this.number = number;
    }
}
