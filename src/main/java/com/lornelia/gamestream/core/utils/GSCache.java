/*
 * Wraps CacheManager to store the user name and a per-user list of KeyboardProfile objects as Gson
 * data; init hands the context to CacheManager, and every other call goes through
 * CacheManager.create().
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;

import com.lornelia.base.util.storage.CacheManager;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyboardProfile;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description：缓存管理类
 */
public class GSCache {
    public static final String DLGS_USER_NAME = "dlgsUserName";
    public static final String DLGS_MY_KEYBOARD_CONFIGS = "dlgsMyKeyboardConfigs";
    public static void init(Context context){
        CacheManager.init(context);
    }

    public static void putUserName(String userName){
        CacheManager.create().putString(userName,DLGS_USER_NAME);
    }

    public static String getUserName(){
        return CacheManager.create().getString(DLGS_USER_NAME);
    }

    public static void putMyConfigList(List<KeyboardProfile> list, String userName){
        // The key is the user name followed by the constant, e.g. "u1" gives
        // "u1dlgsMyKeyboardConfigs"; a null name becomes "null" in the key.
        String key = userName + DLGS_MY_KEYBOARD_CONFIGS;
        // The TypeToken keeps the generic element type so Gson can rebuild KeyboardProfile objects
        // rather than plain maps.
        Type type = new TypeToken<List<KeyboardProfile>>(){}.getType();
        CacheManager.create().putGson(key, list, type);
    }

    public static List<KeyboardProfile> getMyConfigList(String userName){
        String key = userName + DLGS_MY_KEYBOARD_CONFIGS;
        Type type = new TypeToken<List<KeyboardProfile>>(){}.getType();
        return (List<KeyboardProfile>) CacheManager.create().getGson(key, type);
    }
}
