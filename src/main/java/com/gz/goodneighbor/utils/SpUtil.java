package com.gz.goodneighbor.utils;

import java.io.Serializable;

/**
 * Static access to the settings file of SPUtils: what one writes, the other reads.
 */
public class SpUtil {

    /**
     * Stores value by its type: String, Integer, Long, Float and Boolean as such, any other
     * Serializable as Base64 of its serialization. A null value removes the key.
     */
    public static void put(String key, Object value) {
        SPUtils sp = SPUtils.getInstance();
        if (value == null) {
            sp.remove(key);
        } else if (value instanceof String) {
            sp.put(key, (String) value);
        } else if (value instanceof Integer) {
            sp.put(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            sp.put(key, (long) (Long) value);
        } else if (value instanceof Float) {
            sp.put(key, (float) (Float) value);
        } else if (value instanceof Boolean) {
            sp.put(key, (boolean) (Boolean) value);
        } else if (value instanceof Serializable) {
            sp.put(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("cannot store " + value.getClass().getName());
        }
    }

    /**
     * The object stored under key by put, or null.
     */
    public static <T> T get(String key, Class<T> clazz) {
        return SPUtils.getInstance().getSerializable(key, clazz);
    }

    public static String ObjectToString(Object object) {
        return SPUtils.getInstance().objectToString(object);
    }

    public static Object StringToObject(String str) {
        return SPUtils.getInstance().StringToObject(str);
    }
}
