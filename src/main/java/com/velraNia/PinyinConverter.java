/*
 * Gives code that has no PinyinHelper at hand a static call into the shared instance's pinyin
 * conversion.
 */
package com.velraNia;

// Static form of PinyinHelper.getPinyin.
class PinyinConverter {
    static String toPinyin(String text) {
        return PinyinHelper.getInstance().getPinyin(text);
    }
}
