/*
 * Declares the storage operations. The four default methods route the short names onto putValue,
 * loadValue and clearKey, so an implementation needs to supply only the abstract methods.
 */
package com.zalleza.datamanager.storage;

import com.google.gson.reflect.TypeToken;

/**
 * Typed key-value storage. Screens use put, save, get and remove, which are the same operations as
 * putValue, loadValue and clearKey.
 */
public interface KeyValueStore {

    boolean writeValue(String key, Object value);

    boolean saveByClassName(Object obj);

    boolean clearKey(String key);

    boolean clearByClassName(Object obj);

    boolean putValue(String key, Object value);

    boolean saveObject(Object value);

    <T> T loadByClass(Class<T> cls);

    <T> T loadValue(String key, Class<T> cls);

    <T> T loadTyped(String key, TypeToken<T> token);

    default boolean put(String key, Object value) {
        return putValue(key, value);
    }

    /**
     * save takes a key and does exactly what put does. It goes to neither saveObject nor
     * saveByClassName.
     */
    default boolean save(String key, Object value) {
        return putValue(key, value);
    }

    default <T> T get(String key, Class<T> cls) {
        return loadValue(key, cls);
    }

    default boolean remove(String key) {
        return clearKey(key);
    }
}
