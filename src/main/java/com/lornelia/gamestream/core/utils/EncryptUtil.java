/*
 * Reversible string scrambling, MD5 hex digests and prefixed Base64 encoding, all static with no
 * state. encrypt raises each char by 2 and then swaps the first half with the second; decrypt does
 * the swap first and then lowers each char by 2, so decrypt(encrypt(s)) returns s for any
 * non-empty s.
 */
package com.lornelia.gamestream.core.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class EncryptUtil {

    public static String encrypt(String s) {
        char array[] = new char[s.length()];
        for (int i = 0; i < s.length(); ++i) {
            array[i] = (char) (s.charAt(i) + 2);
        }
        // Pairs j with j + length/2 and swaps them with three XORs; e.g. "abcd" becomes "cdef" and
        // then "efcd", and for odd lengths the last char stays in place.
        for (int j = 0; j < (s.length()) / 2; j++) {
            array[j] = (char) (array[j] ^ (array[j + s.length() / 2]));
            array[j + s.length() / 2] = (char) (array[j] ^ (array[j + s.length() / 2]));
            array[j] = (char) (array[j] ^ (array[j + s.length() / 2]));
        }
        return new String(array).substring(0, s.length());
    }

    public static String decrypt(String s) {
        if (TextUtils.isEmpty(s)) return "";
        char array[] = new char[s.length()];
        for (int i = 0; i < s.length(); ++i) {
            array[i] = s.charAt(i);
        }
        for (int j = 0; j < (s.length()) / 2; j++) {
            array[j] = (char) (array[j] ^ (array[j + s.length() / 2]));
            array[j + s.length() / 2] = (char) (array[j] ^ (array[j + s.length() / 2]));
            array[j] = (char) (array[j] ^ (array[j + s.length() / 2]));
        }
        // The swap must be undone before the shift, the reverse of encrypt's order.
        for (int j = 0; j < s.length(); j++) {
            array[j] = (char) (array[j] - 2);
        }

        return new String(array).substring(0, s.length());
    }

    public static String MD5(String key) {
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            byte[] btInput = key.getBytes("UTF-8");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式unsign 0xFF
            StringBuilder sb = new StringBuilder();
            for (byte temp : md) {
                // Single-digit bytes get a leading 0, so the digest is always 32 lowercase hex
                // characters.
                if (Integer.toHexString(temp & 0xff).length() == 1) {
                    sb.append("0");
                    sb.append(Integer.toHexString(temp & 0xff));
                }else  {
                    sb.append(Integer.toHexString(temp & 0xff));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String base64(String str) {

        if(str == null || str.length() == 0)
            return "";

        // A fixed prefix is added before encoding, so only output from this method carries it.
        str = "vjxd@" + str;

        try {
            byte[] b = str.getBytes("UTF-8");
            // DEFAULT flags wrap long output and end it with a newline, which stays in the
            // returned string.
            byte[] encode = Base64.encode(b, 0, b.length, Base64.DEFAULT);
            byte[] decoded = encode;
            return new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
