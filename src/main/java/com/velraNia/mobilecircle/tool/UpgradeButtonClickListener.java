/*
 * Click listener for the upgrade-now button: it hides the recharge dialog, then tells the Launcher
 * resolved from the context to switch its top menu bar to the UpgradeCenter entry.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;

/**
 * 立即升级按钮被点击
 */
class UpgradeButtonClickListener implements View.OnClickListener {
    final MemberRechargeDialog rechargeDialog;
    final Context context;

    UpgradeButtonClickListener(MemberRechargeDialog rechargeDialog, Context context) {
        this.rechargeDialog = rechargeDialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.rechargeDialog.hide();
        // This is the same action the recharge image performs, so both entry points lead to the
        // same place.
        Launcher.fromContext(this.context).switchTopMenuBar(true, this.context.getString(R.string.UpgradeCenter));
    }
}
