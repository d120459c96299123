/*
 * Wraps the app's private SharedPreferences file "config" for string and long values. Writes use
 * commit, so they finish before the call returns. getString4 and getLong2 just pass through to
 * getString and getLong.
 */
package com.ixrinix;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
	
	public static void saveString(Context context, String key, String value){
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String getString(Context context, String key) {
		// A missing key gives an empty string, never null; use getStringOrDefault for another
		// fallback.
		return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, "");
	}
	
	public static String getString4(Context context, String key) { return getString(context, key); }

	public static String getStringOrDefault(Context context, String key, String defaultValue) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, defaultValue);
	}
	
	public static void saveLong(Context context, String key, long value){
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public static long getLong(Context context, String key, long defaultValue) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE).getLong(key, defaultValue);
	}

	public static long getLong2(Context context, String key, long defaultValue) { return getLong(context, key, defaultValue); }
}
