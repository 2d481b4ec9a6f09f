/*
 * Persists objects in the private SharedPreferences file "_rrhconfig" as JSON encrypted with
 * CipherUtils. Every save path, including the class-name variants, ends in writeValue, which
 * serialises the value, encrypts non-empty text and replaces the entry. Loads decrypt and parse,
 * returning null rather than throwing when data is missing or any step fails.
 */
package com.zalleza.datamanager.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zalleza.utils.CipherUtils;
import com.zalleza.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * shared preferences 实现
 *
 */
class SharedPrefsStorage implements KeyValueStore {

    public String cipherKey;
    private final Context context;
    private SharedPreferences prefs = null;
    private int seed = 1000;

    public SharedPrefsStorage(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("_rrhconfig", Context.MODE_PRIVATE);
        // The key is computed once from seed; changing seed or this formula makes earlier entries
        // fail to decrypt, so loads return null for them.
        this.cipherKey = "CIPHER_KEY_PREFIX" + (8 * seed + 2 * 261) + "CIPHER_KEY_SUFFIX";
    }

    @Override
    public boolean writeValue(String key, Object value) {

        boolean retB = false;
        // A null or empty key writes nothing and returns false; exceptions from serialising or
        // encrypting are caught and also return false.
        if (!TextUtils.isEmpty(key)) {
            try {
                String data = JsonUtils.toJson(value);
                // Empty serialised text is stored as is, without encryption.
                if (!TextUtils.isEmpty(data)) {
                    data = CipherUtils.encrypt(data, cipherKey);
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(key);
                editor.putString(key, data);
                // apply() writes asynchronously, so true means the change was queued, not yet on
                // disk.
                editor.apply();

                retB = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return retB;
    }

    @Override
    public boolean saveByClassName(Object obj) {
        // The key is the simple class name, so classes with the same simple name in different
        // packages overwrite each other; a null obj throws.
        return writeValue(obj.getClass().getSimpleName(), obj);
    }

    @Override
    public boolean clearKey(String key) {
        // This writes an empty string through writeValue, so the key is overwritten rather than
        // removed.
        return writeValue(key, "");
    }

    @Override
    public boolean clearByClassName(Object obj) {
        return writeValue(obj.getClass().getSimpleName(), "");
    }

    @Override
    public boolean putValue(String key, Object value) {
        return writeValue(key, value);
    }

    @Override
    public boolean saveObject(Object value) {

        return saveByClassName(value);
    }

    @Override
    public <T> T loadByClass(Class<T> cls) {
        return loadValue(cls.getSimpleName(), cls);
    }

    @Override
    public <T> T loadValue(String key, Class<T> cls) {
        T dataModel = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                String data = prefs.getString(key, "");
                if (!TextUtils.isEmpty(data)) {
                    // Missing or empty entries give null, and any decrypt or parse failure is
                    // swallowed and also gives null.
                    dataModel = JsonUtils.fromJson(CipherUtils.decrypt(data, cipherKey), cls);
                }
            } catch (Exception e) {
            }
        }
        return dataModel;
    }

    @Override
    public <T> T loadTyped(String key, TypeToken<T> token) {
        T dataModel = null;
        String jsonStr = prefs.getString(key, "");

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                jsonStr = CipherUtils.decrypt(jsonStr, cipherKey);
            } catch (Exception e) {
                return dataModel;
            }
            try {
                Type type = token.getType();

                //list 支持不同类型的接收转换
                if (JsonUtils.isTypeOf(type, List.class)) {
                    if ("".equals(jsonStr) || jsonStr == null) {
                        jsonStr = "[]";
                    } else if ("{}".equals(jsonStr)) {
                        jsonStr = "[]";
                    }
                } else {
                    if ("".equals(jsonStr) || jsonStr == null) {
                        jsonStr = "{}";
                    } else if ("[]".equals(jsonStr)) {
                        jsonStr = "{}";
                    }
                }

                dataModel = JsonUtils.fromJson(jsonStr, type);
            } catch (Exception e) {
            }
        }
        return dataModel;
    }
}
