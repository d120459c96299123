/*
 * Fills a lookup table once, at class load, by scanning the fields of R.dimen with reflection.
 * Each field named px<n> with 0 ≤ n ≤ 2000 stores its resource id at index n.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import com.lornelia.cloudpcsdk.R;

import java.lang.reflect.Field;

// IDS[n] is the id of the screen-adapted dimension R.dimen.px<n> (0 where there is none).
public class DimenIds {
    /**
     * The table has 2001 slots, indexes 0 to 2000, and unmatched slots stay 0.
     */
    public static final int[] IDS = build(2000);
    /**
     * This is the same array object as IDS, so a write through either name is seen by both.
     */
    public static final int[] ids = IDS;

    private static int[] build(int max) {
        int[] ids = new int[max + 1];
        for (Field f : R.dimen.class.getFields()) {
            String name = f.getName();
            if (!name.startsWith("px")) continue;
            try {
                // "px12" gives 12. Names whose suffix is not an integer, such as "px12_5", throw
                // here and are skipped.
                int n = Integer.parseInt(name.substring(2));
                if (n >= 0 && n <= max) ids[n] = f.getInt(null);
            } catch (Exception ignored) {
            }
        }
        return ids;
    }
}
