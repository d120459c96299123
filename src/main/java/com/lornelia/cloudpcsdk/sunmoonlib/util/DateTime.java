/*
 * Wraps an epoch-millisecond value and prints it as yyyy-MM-dd HH:mm:ss in the default locale and
 * time zone.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {
    private final long millis;

    public DateTime(long millis) {
        this.millis = millis;
    }

    @Override
    public String toString() {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is ever shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
