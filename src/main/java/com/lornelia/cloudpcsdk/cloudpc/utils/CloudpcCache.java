/*
 * Stores SDK data in a CacheStore named by spName: delay-test server data, its delay thresholds,
 * the last user IP and the usable IDC list. Each value is serialized with a Gson TypeToken type,
 * and every get must use the same Type as its matching put. All reads and writes go through
 * CacheStore.getInstance(spName), so init must run first to switch the store to the app's package
 * name. Anything written before init lands in the store with the default name and is not seen
 * afterwards.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.sunmoonlib.util.cache.CacheStore;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存
 */
public class CloudpcCache {

    private static String spName = "com.ly.livevideo";//表名

    private static final String TESTDELAY_KEY = "TestDelayServerData_Key";
    private static final String SHRESHOLD_KEY = "DelayShreshold_Key";
    private static final String USERIP_KEY = "UserIpList_Key";
    private static final String USABLEIDC_LIST_KEY = "UsableIdc_Key";

    public static void init(Context context) {
        spName = context.getPackageName();
    }

    public static TestDelayServerData getTestDelayServerData() {
        Type type = new TypeToken<TestDelayServerData>() {
        }.getType();
        return (TestDelayServerData) CacheStore.getInstance(spName).get(TESTDELAY_KEY, type);
    }

    public static void saveTestDelayServerData(TestDelayServerData data) {
        Type type = new TypeToken<TestDelayServerData>() {
        }.getType();
        CacheStore.getInstance(spName).put(TESTDELAY_KEY, data, type);
    }

    /**
     * Only the most recent IP is kept. Any existing first entry is dropped before the new one goes
     * to the front, so saving A and then B stores [B].
     */
    public static void saveUserIp(String ip) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // 保存最近一个ip
        List<String> list = getUserIpList();
        // A null list from getUserIpList starts a fresh one.
        if (list == null) {
            list = new ArrayList<String>(1);
        }
        if (list.size() >= 1) {
            list.remove(0);
        }
        list.add(0, ip);

        CacheStore.getInstance(spName).put(USERIP_KEY, list, type);
    }

    public static void putString(String key, String value) {
        CacheStore.getInstance(spName).putString(key, value);
    }

    public static String getString(String key) {
        return CacheStore.getInstance(spName).getString(key);
    }

    public static List<String> getUserIpList() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // The stored value is read back with the List<String> type that saveUserIp writes with.
        return (List<String>) CacheStore.getInstance(spName).get(USERIP_KEY, type);
    }

    /**
     * 阈值设置
     *
     * @param extra
     */
    public static void saveDelayThreshold(TestDelayServerData.Extra extra) {
        Type type = new TypeToken<TestDelayServerData.Extra>() {
        }.getType();
        CacheStore.getInstance(spName).put(SHRESHOLD_KEY, extra, type);
    }

    public static TestDelayServerData.Extra getDelayThreshold() {
        Type type = new TypeToken<TestDelayServerData.Extra>() {
        }.getType();
        return (TestDelayServerData.Extra) CacheStore.getInstance(spName).get(SHRESHOLD_KEY, type);
    }

    /**
     * 移除某个key的缓存
     */
    public static void removeKey(String key) {
        // Works for any key, including the fixed keys above and keys written by putString.
        CacheStore.getInstance(spName).remove(key);
    }

    /**
     * 保存可用Idc
     *
     * @param usableIdcs
     */
    public static void saveUsableIdcs(List<UsableIdc> usableIdcs) {
        Type type = new TypeToken<List<UsableIdc>>() {
        }.getType();
        CacheStore.getInstance(spName).put(USABLEIDC_LIST_KEY, usableIdcs, type);
    }

    /**
     * 获取可用的Idc
     */
    public static List<UsableIdc> getUsableIdcs() {
        Type type = new TypeToken<List<UsableIdc>>() {
        }.getType();
        return (List<UsableIdc>) CacheStore.getInstance(spName).get(USABLEIDC_LIST_KEY, type);
    }

    /**
     * 清空所有缓存
     */
    public static void clearAll() {
        // Clears the whole store named spName, which removes every key written through this class.
        CacheStore.getInstance(spName).clear();
    }
}
