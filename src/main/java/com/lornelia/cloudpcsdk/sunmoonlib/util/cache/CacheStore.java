/*
 * Process-wide singleton around a DiskCache kept under data/data/<package>/cloudpcdata. Every read
 * and write first checks the static cache field and does nothing, returning null or false, once
 * clear has run. clear also drops the instance, so the next getInstance opens a new cache.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util.cache;

import com.lornelia.base.util.storage.DiskCache;

import java.io.File;
import java.lang.reflect.Type;

public class CacheStore {
    private static CacheStore instance;
    private static volatile DiskCache cache;
    //不要轻易使用
    private CacheStore(String pkgName) {
        cache = DiskCache.open(new File("data/data/" + pkgName + "/cloudpcdata"), 0, 2097152L);
    }

    /**
     * Synchronized lazy creation. pkgName only matters on the first call; later calls return the
     * existing instance whatever name they pass.
     */
    public static synchronized CacheStore getInstance(String pkgName) {
        if (CacheStore.instance == null) {
            CacheStore.instance = new CacheStore(pkgName);
        }
        return CacheStore.instance;
    }

    public <T> T get(String key, Type type) {
        if (cache == null) {
            return null;
        }else
            return cache.get(key,type);
    }

    public void clear() {
      if (cache == null) {
            return;
        }
        // Deletes the stored data, then nulls both fields so the old instance goes inert and a
        // later getInstance builds a fresh one.
        cache.delete();
        cache = null;

        instance = null;
    }
    /**
     * 保存
     */
    public <T> void put(String key, T value,Type type) {
        if (cache == null) {
            return;
        }

        cache.put(key,value,type);
    }

    public void putString(String key, String value) {
        if (cache == null) {
            return;
        }
        cache.putString(key,value);
    }

    /**
     * 获取
     */
    public String getString(String key) {
        if (cache == null) {
            return null;
        }
        else
        return cache.getString(key);
    }

    public boolean contains(String key) {
        if (cache == null) {
            return false ;
        }
        return cache.contains(key);
    }

    public void remove(String key) {
        if (cache == null) {
            return;
        }
        cache.remove(key);
    }
}
