/*
 * Click listener for the recharge image: it hides the recharge dialog, then tells the Launcher
 * resolved from the context to switch its top menu bar to the UpgradeCenter entry.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;

/**
 * 充值图片被点击
 */
class RechargeImageClickListener implements View.OnClickListener {
    final MemberRechargeDialog rechargeDialog;
    final Context context;

    RechargeImageClickListener(MemberRechargeDialog rechargeDialog, Context context) {
        this.rechargeDialog = rechargeDialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.rechargeDialog.hide();
        // Launcher.fromContext is given the dialog's context, so that context must resolve to a
        // Launcher for this call.
        Launcher.fromContext(this.context).switchTopMenuBar(true, this.context.getString(R.string.UpgradeCenter));
    }
}
