/*
 * Gives the app one shared Gson instance for converting objects to and from JSON, plus a check of
 * a reflected Type's raw class.
 */
package com.zalleza.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson in one place.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * This overload takes a TypeToken type for generic targets such as lists, which the Class
     * overload cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * True when the raw type of type is cls or a subtype of it, e.g. List for List&lt;String&gt;.
     */
    public static boolean isTypeOf(Type type, Class<?> cls) {
        return cls.isAssignableFrom(TypeToken.get(type).getRawType());
    }
}
