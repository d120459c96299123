/*
 * Builds a signing string from a map: keys are sorted in natural order and each pair is appended
 * as key=value with no separator, then a fixed suffix is added; e.g. {b=2, a=1} gives "a=1b=2"
 * plus the suffix, and a null map gives "".
 */
package com.lornelia.gamestream.core.utils;

import java.util.Arrays;
import java.util.Map;

public class AuthUtil {

    public static String getAuth(Map<String, String> TreeMaps) {
        StringBuilder content = new StringBuilder();
        if (TreeMaps != null) {
            String[] keys = new String[TreeMaps.size()];
            TreeMaps.keySet().toArray(keys);
            Arrays.sort(keys);
            for (String key : keys) {
                content.append(key + "=" + TreeMaps.get(key));
            }
        } else {
            return "";
        }
        content.append("YOUR_AUTH_SALT");
        return content.toString();
    }
}
