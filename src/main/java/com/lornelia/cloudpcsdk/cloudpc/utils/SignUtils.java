/*
 * Builds the plain strings a request signature is computed from. Both methods sort the keys
 * alphabetically, so map order cannot change the result. They concatenate the pairs and add a
 * secret: either a fixed salt at the end, or a device key from PartnerStore at both ends. They
 * return the text to sign, not a hash, and an empty string for a null map.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.PartnerStore;

import java.util.Arrays;
import java.util.Map;

/**
 * 签名工具类
 */

public class SignUtils {

    // 固定加盐
    private static String secretSalt = "YOUR_SIGN_SALT";

    /**
     * 按key排序拼接 key=value，最后追加固定加盐
     *
     * @param params
     * @return
     */
    public static String buildSignString(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        String sign = "";
        String[] keyArray = new String[params.size()];
        params.keySet().toArray(keyArray);
        Arrays.sort(keyArray);
        StringBuilder builder = new StringBuilder();
        for (String k : keyArray) {
            // For example, {b=2, a=1} gives "a=1b=2" followed by the salt; a null value appears as
            // the text null.
            builder.append(k + "=" + params.get(k));
        }
        builder.append(secretSalt);
        sign = builder.toString();
        return sign;
    }

    /**
     * 按key排序拼接 key+value，首尾各加上加密key
     *
     * @param params
     * @param context
     * @return
     */
    public static String buildSignStringWithDevice(Map<String, String> params,
                                                   Context context) {
        if (params == null) {
            return "";
        }
        String encryKey = PartnerStore.getEncryptionKey(context);
        // Without a device key no signature string can be built, so the empty string is returned.
        if (TextUtils.isEmpty(encryKey))
            return "";

        // 对key遍历
        String[] keyArray = new String[params.size()];
        params.keySet().toArray(keyArray);
        // 最简单的排序
        Arrays.sort(keyArray);

        StringBuilder builder = new StringBuilder();
        for (String k : keyArray) {
            builder.append(k + params.get(k));
        }
        // 将加密key追加到末尾并插入到拼接字符串最前面
        builder.append(encryKey).insert(0, encryKey);

        return builder.toString();
    }
}
