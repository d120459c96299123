/*
 * Supplies a drawable resource id chosen at random from either six rectangular placeholders or six
 * circular ones, using one shared Random; the class is static-only.
 */
package com.lornelia.gamestream.core.utils;

import com.lornelia.gamestream.core.R;

import java.util.Random;

public class PlaceHolderIconFactory {

    private static final int[] DEF_PLACEHOLDER_ID = {
        R.drawable.dl_default_placeholder_1,
        R.drawable.dl_default_placeholder_2,
        R.drawable.dl_default_placeholder_3,
        R.drawable.dl_default_placeholder_4,
        R.drawable.dl_default_placeholder_5,
        R.drawable.dl_default_palceholder_6
    };
    private static final int[] DEF_PLACEHOLDER_ROUND_ID = {
        R.drawable.dl_default_placeholder_circle_1,
        R.drawable.dl_default_placeholder_circle_2,
        R.drawable.dl_default_placeholder_circle_3,
        R.drawable.dl_default_placeholder_circle_4,
        R.drawable.dl_default_placeholder_circle_5,
        R.drawable.dl_default_palceholder_circle_6
    };
    private static Random mRandom = new Random();

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private PlaceHolderIconFactory(){
        throw new UnsupportedOperationException("Placeholder cannot be initialzed");
    }

    public static int provideDefPlaceholder() {
        // nextInt(length) yields 0 to 5 for six entries, so every index is in range, and adding or
        // removing ids needs no other change.
        int index = mRandom.nextInt(DEF_PLACEHOLDER_ID.length);
        return DEF_PLACEHOLDER_ID[index];
    }

    public static int provideDefCirclePlaceholder() {
        int index = mRandom.nextInt(DEF_PLACEHOLDER_ROUND_ID.length);
        return DEF_PLACEHOLDER_ROUND_ID[index];
    }

}
