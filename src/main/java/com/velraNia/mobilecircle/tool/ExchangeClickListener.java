/*
 * Click listener for the recharge dialog's exchange button: it always hides the dialog first, then
 * acts according to the mode fixed when the dialog was built.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.view.View;

import com.velraNia.newmobiletool.CloudPcHelper;

/**
 * 兑换时长按钮被点击
 */
class ExchangeClickListener implements View.OnClickListener {
    final MemberRechargeDialog rechargeDialog;
    final int mode;
    final Context context;

    ExchangeClickListener(MemberRechargeDialog rechargeDialog, int mode, Context context) {
        this.rechargeDialog = rechargeDialog;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.rechargeDialog.hide();
        // Only mode 0 opens the not-enough dialog; with any other mode the click just closes the
        // recharge dialog.
        if (this.mode == 0) {
            CloudPcHelper.showNotEnoughDialog(this.context);
        }

    }
}
