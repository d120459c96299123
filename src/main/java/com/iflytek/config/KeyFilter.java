/*
 * Decides which keys Config's getters may read. Empty keys are refused, and unless
 * LocalizedStrings is enabled, the names in blockedNames are refused too.
 */
package com.iflytek.config;

import android.text.TextUtils;

import com.iflytek.locale.LocalizedStrings;

public class KeyFilter {

	public static boolean isAllowed(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		if (LocalizedStrings.isEnabled()) {
			return true;
		}
		for (String str : blockedNames) {
			if (str.equals(key)) {
				return false;
			}
		}
		return true;
	}
	
	public static final String[] blockedNames = { "tap", "aap" };
}
