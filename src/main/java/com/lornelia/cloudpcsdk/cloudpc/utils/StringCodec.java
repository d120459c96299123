package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * desc   : 编码工具类
 */
public class StringCodec {
    /**
     * 字符偏移并前后两半交换的混淆算法
     */
    public static String obfuscate(String data)
    {
        char[] str = new char[data.length()];
        for(int i = 0; i < data.length(); i++)
        {
            // Each char is raised by 2 with char wraparound, so "abcd" becomes "cdef".
            str[i] = (char)(data.charAt(i) + 2);
        }
        int l = data.length() / 2;
        // The first l chars are XOR-swapped with the next l, so "cdef" becomes "efcd"; for an odd
        // length the last char stays in place.
        for(int i = 0; i < l; ++i)
        {
            str[i] ^= str[i + l];
            str[i + l] ^= str[i];
            str[i] ^= str[i + l];

        }
        return new String(str).substring(0, data.length());
    }

    public static String deobfuscate(String data)
    {
        if (TextUtils.isEmpty(data))
            return "";
        char[] str = new char[data.length()];
        for(int i = 0; i < data.length(); i++)
        {
            str[i] = data.charAt(i);
        }
        int l = data.length() / 2;
        for(int i = 0; i < l; ++i)
        {
            str[i] ^= str[i + l];
            str[i + l] ^= str[i];
            str[i] ^= str[i + l];
        }

        // Lowering by 2 reverses the shift, so "efcd" becomes "cdef" and then "abcd".
        for(int i = 0; i < data.length(); i++)
            str[i] -= 2;

        return new String(str).substring(0, data.length());
    }

    public static String md5(String string)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                // Bytes below 0x10 get a leading zero, so each byte gives two hex digits and the
                // digest is 32 chars.
                if (Integer.toHexString(0xFF & b).length() == 1)
                    sb.append("0").append(
                            Integer.toHexString(0xFF & b));
                else
                    sb.append(Integer.toHexString(0xFF & b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null input also ends here, giving an empty result.
            return "";
        }
    }

    public static String md5Upper(String string)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                if (Integer.toHexString(0xFF & b).length() == 1)
                    sb.append("0").append(
                            Integer.toHexString(0xFF & b));
                else
                    sb.append(Integer.toHexString(0xFF & b));
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }
    public static String base64Encode(String str)
    {
        if (str == null || str.length() == 0)
            return "";
        try
        {
            // A fixed prefix is added before encoding, so decoders must strip it.
            byte[] strBytes = ("vjxd@" + str).getBytes("UTF-8");
            // Base64.DEFAULT wraps long output and ends it with a newline.
            byte[] enData = Base64.encode(strBytes, 0, strBytes.length, Base64.DEFAULT);
            return new String(enData, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return "";
        }
    }
}
