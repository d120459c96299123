/*
 * Reads and writes primitive settings in the private SharedPreferences file newcloudpc_data. put
 * picks the typed editor call from the value's runtime class, and get picks the typed getter from
 * the default's class. A value must therefore be read with a default of the same type it was
 * written with. Writes go through EditorCompat, which prefers the asynchronous apply found by
 * reflection and falls back to the blocking commit.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtils {
    /**
     * 移除数据
     */
    public static void remove(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("newcloudpc_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 设置设置
     *
     * @param context
     * @param key     (不为空)
     * @param object  支持基本类型
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences("newcloudpc_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString text, so reading it back needs a String
            // default.
            editor.putString(key, object.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 获取设置值
     *
     * @param context
     * @param key     (不为空)
     * @param def     设置默认值
     */
    public static Object get(Context context, String key, Object def) {
        // Unlike put and remove, get accepts a null context and returns the default.
        if (context == null)
            return def;
        SharedPreferences sp = context.getSharedPreferences("newcloudpc_data", Context.MODE_PRIVATE);
        if (def instanceof String) {
            return sp.getString(key, (String) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        }
        // A null default, or a default of an unhandled type such as Double, yields null.
        return null;
    }

    private static class EditorCompat {

        /**
         * Looked up once when EditorCompat is first used; null means apply is not available.
         */
        private static final Method applyMethod = findApplyMethod();

        /**
         * 在获取系统SharedPreferences.Editor的apply方法后，首尝试执行该方法，否则执行Editor的commit方法
         */
        public static void applyOrCommit(final SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply writes to memory at once and to disk in the background.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is missing or its reflective call failed; commit writes
            // synchronously.
            editor.commit();
        }

        /**
         * 获取系统SharedPreferences.Editor的apply方法
         *
         * @return 如果存在apply方法，返回，否则返回空
         */
        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                // 返回一个 Method 对象，它反映此 Class 对象所表示的类或接口的指定公共成员方法
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }
    }
}
