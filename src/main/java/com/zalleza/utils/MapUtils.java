/*
 * Copies a map, so later puts or removes on either map leave the other alone.
 */
package com.zalleza.utils;

import java.util.HashMap;

public class MapUtils {

    /**
     * A shallow copy: the values are shared.
     */
    public static HashMap<String, Object> copy(HashMap<String, Object> map) {
        return new HashMap<>(map);
    }
}
