/*
 * Holds one county name, fixed at construction and returned unchanged.
 */
package com.zalleza.widget.model;

/**
 * A county (or district) of a {@link City}.
 */
public class County {

    private final String name;

    public County(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
