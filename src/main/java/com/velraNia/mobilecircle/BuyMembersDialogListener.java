/*
 * Positive-button handler of the membership prompt from ArticleEventHandler. It opens the charge
 * page through the Launcher and records the "Buying_Members_need" analytics event with
 * MobclickAgent.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;
import com.umeng.analytics.MobclickAgent;

class BuyMembersDialogListener implements DialogInterface.OnClickListener {
    final ArticleEventHandler handler;

    BuyMembersDialogListener(ArticleEventHandler articleEventHandler) {
        handler = articleEventHandler;
    }

    public void onClick(DialogInterface dialogInterface, int id2) {
        Launcher.getInstance(handler.outer.context).openChargePage(true, "");
        MobclickAgent.onEvent(handler.outer.context, "Buying_Members_need");
    }
}
