/*
 * One shared Gson, built once, that writes null fields instead of omitting them.
 */
package com.lornelia.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {
    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    public static Gson getGson() {
        return gson;
    }
}
