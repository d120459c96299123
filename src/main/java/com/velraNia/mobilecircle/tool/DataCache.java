/*
 * A process-wide map from key to any object, held in one lazily created instance. Every access is
 * synchronized, so threads can share it.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Keeps loaded data in memory for the life of the process, so a reopened page can show it at once. */
public class DataCache {
    private static DataCache instance;
    private final Map<String, Object> values = new HashMap<String, Object>();

    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    /**
     * A second put with the same key replaces the old value, and get returns null for a missing
     * key.
     */
    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
