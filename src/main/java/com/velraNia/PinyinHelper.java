/*
 * Keeps one shared helper around a single ICU transliterator chain that turns Han characters into
 * plain ASCII letters and strips spaces. getInstance builds the helper on first use, and getPinyin
 * and toPinyin share that one chain.
 */
package com.velraNia;

import android.icu.text.Transliterator;

/**
 * Writes Chinese characters in pinyin (lower case, without tones or spaces), so names sort and match
 * by their letters; other text passes through in lower case.
 */
public class PinyinHelper {
    private static PinyinHelper instance;
    /**
     * The ICU steps run left to right: Han-Latin gives pinyin with tone marks, Latin-ASCII drops
     * the marks, and Lower folds the case.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    private PinyinHelper() {
    }

    /**
     * Synchronized so that two threads calling it first cannot each build a helper.
     */
    public static synchronized PinyinHelper getInstance() {
        if (instance == null)
            instance = new PinyinHelper();
        return instance;
    }

    public String getPinyin(String text) {
        if (text == null)
            return "";
        // Han-Latin separates syllables with spaces, and removing them joins a name into one word.
        // A null text becomes the empty string rather than an exception.
        return transliterator.transliterate(text).replace(" ", "");
    }

    public String toPinyin(String text) {
        return getPinyin(text);
    }
}
