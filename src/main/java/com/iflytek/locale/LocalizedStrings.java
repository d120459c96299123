/*
 * Serves text by integer index from one of three static table sets (default, English or
 * traditional Chinese), chosen by localeIndex, which setLocale sets. Each getter picks its table
 * and returns the entry when the index is in range, or else a fallback. isEnabled exposes a flag
 * that starts false and that KeyFilter consults.
 */
package com.iflytek.locale;

import java.util.Locale;

/**
 * 标准文本
 */
public class LocalizedStrings {

	public static String text;

	private static boolean enabled;

	static {
		enabled = false;
	}

	public static String getText(int i) {
		String[] arr = DefaultStrings.texts;
		if (localeIndex == 1) {
			arr = EnglishStrings.texts;
		} else if (localeIndex == 2) {
			arr = TraditionalChineseStrings.texts;
		}
		int count = arr.length;
		if (i >= 0 && i < count) {
			return arr[i];
		}
		return "";
	}

	public static void setLocale(Locale locale) {
		if (locale == null) {
			return;
		}
		// Any locale that is not matched falls back to the default tables. Locale.equals needs an
		// exact match, so a locale with a country, such as en_US, also maps to 0.
		localeIndex = 0;
		if (locale.equals(Locale.ENGLISH)) {
			localeIndex = 1;
		} else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
			localeIndex = 2;
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static String getShortText(int i) {
		String[] arr = DefaultStrings.shortTexts;
		if (localeIndex == 1) {
			arr = EnglishStrings.shortTexts;
		} else if (localeIndex == 2) {
			arr = TraditionalChineseStrings.shortTexts;
		}
		int count = arr.length;
		if (i >= 0 && i < count) {
			return arr[i];
		}
		return "";
	}

	public static String[] getStrings(int i) {
		String[][] arr = DefaultStrings.stringGroups;
		if (localeIndex == 1) {
			arr = EnglishStrings.stringGroups;
		} else if (localeIndex == 2) {
			arr = TraditionalChineseStrings.stringGroups;
		}
		int count = arr.length;
		if (i >= 0 && i < count) {
			return arr[i];
		}
		// An out-of-range group index returns null rather than an empty array.
		return null;
	}

	public static String getMessage(int i) {
		String[] arr = DefaultStrings.messages;
		if (localeIndex == 1) {
			arr = EnglishStrings.messages;
		} else if (localeIndex == 2) {
			arr = TraditionalChineseStrings.messages;
		}
		int count = arr.length;
		if (i > 0 && i < count) {
			return arr[i];
		}
		// An out-of-range message index falls back to label 2 of the same locale.
		return getLabel(2);
	}

	public static String getLabel(int i) {
		String[] arr = DefaultStrings.labels;
		if (localeIndex == 1) {
			arr = EnglishStrings.labels;
		} else if (localeIndex == 2) {
			arr = TraditionalChineseStrings.labels;
		}
		int count = arr.length;
		if (i >= 0 && i < count) {
			return arr[i];
		}
		return "";
	}

	private LocalizedStrings() {
	}

	/**
	 * 0 selects the default tables, 1 English and 2 traditional Chinese, as used by every getter.
	 */
	private static int localeIndex = 0;
}
