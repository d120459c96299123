/*
 * Banner-facing aliases, each forwarding to one TopMenuActions opener. The collage entry leads to
 * the group sale window on tab 0.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;

/** The openers the membership window's banners use, under their names there. */
public class TopMenuNavigator {

    public static void openCoinsRecharge(Context context) {
        TopMenuActions.openRechargeDefault(context);
    }

    public static void openCollageRecharge(Context context) {
        TopMenuActions.openGroupSaleDefault(context);
    }

    public static void openVip(Context context) {
        TopMenuActions.openMembersWindow(context);
    }
}
