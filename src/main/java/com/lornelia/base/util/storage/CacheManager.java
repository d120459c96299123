/*
 * Keeps one DiskCache behind a lazily created singleton and passes every read and write through to
 * it. The cache directory is named after packageName, so init should run before the first create.
 * While the cache is null, each method returns a neutral value: nothing, null or false. delete
 * clears both the cache and the singleton, so the next create opens a fresh cache.
 */
package com.lornelia.base.util.storage;

import android.content.Context;
import android.os.Environment;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;

public class CacheManager {
    private static volatile DiskCache cache;
    /**
     * Default directory name, used until init replaces it with the running app's package name.
     */
    private static String packageName = "com.lornelia.cloud";
    private static CacheManager manager;


    /**
     * Only affects caches opened later, because the constructor reads packageName once when it
     * builds the directory path.
     */
    public static void init(Context context){
        packageName = context.getPackageName();
    }
    /**
     * 单例方法
     */
    public synchronized static CacheManager create() {
        // The synchronized method makes concurrent first calls share one instance.
        if (manager == null) {
            manager = new CacheManager();
        }
        return manager;
    }
    private CacheManager(){
        // External storage is used only when its state is exactly MEDIA_MOUNTED; otherwise the
        // cache goes under a data/data path named after the package.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cache = DiskCache.open(new File(Environment.getExternalStorageDirectory() + "/" + packageName), 0, 2 * 1024 * 1024);
        } else {
            cache = DiskCache.open(new File("data/data/" + packageName + "/cloudpcdata"), 0, 2 * 1024 * 1024);
        }
    }

    /**
     * 将字符数据缓存到本地磁盘中
     *
     * @param key   存储KEY
     * @param value 存储value
     */
    public void putString(String key, String value) {
        if(cache==null) return;
        cache.putString(key, value);
    }

    /**
     * 获取本地磁盘缓存数据
     *
     * @param key 存储KEY
     * @return 返回String类型
     */
    public String getString(String key) {
        if(cache==null) return null;
        return cache.getString(key);
    }

    /**
     * 将gson类型的数据存储到本地磁盘
     *
     * @param key 存储KEY
     * @param <T> 泛型T
     */
    public <T> void putGson(String key, T value,TypeToken<T> typeToken) {
        if(cache==null) return;
        cache.putGson(key, value,typeToken);
    }

    /**
     * 将gson类型的数据存储到本地磁盘
     *
     * @param key 存储KEY
     * @param <T> 泛型T
     */
    public <T> void putGson(String key, T value,Type type) {
        if(cache==null) return;
        cache.putGson(key, value,type);
    }

    /**
     * 获取本地化gson类型数据
     *
     * @param key 根据Key去寻找
     * @param <T> 泛型数据
     * @return 返回泛型数据
     */
    public <T> T getGson(String key, Type typeOfT) {
        if(cache==null) return null;
        return cache.getGson(key, typeOfT);
    }

    /**
     * 删除KEY
     */
    public boolean remove(String key) {
        if(cache==null) return false;
        return cache.remove(key);
    }

    public void delete() {
        if(cache==null) return;
        cache.delete();
        // Clearing both fields makes the next create() run the constructor again and reopen the
        // cache; until then, calls on old instances do nothing.
        cache = null;
        manager = null;
    }
}
