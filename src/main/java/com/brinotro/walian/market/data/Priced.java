/*
 * Single-method contract that gives an item's price as a double; Car implements it.
 */
package com.brinotro.walian.market.data;

public interface Priced {
    double getPrice();
}
