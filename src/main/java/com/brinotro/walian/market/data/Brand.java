/*
 * Immutable pair of a logo drawable resource id and a display name, shared by the cars of one
 * brand.
 */
package com.brinotro.walian.market.data;

public class Brand {

    private final int logoResId;
    private final String name;

    public Brand(int logoResId,
                 String name) {

        this.logoResId = logoResId;
        this.name = name;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public String getName() {
        return name;
    }
}
