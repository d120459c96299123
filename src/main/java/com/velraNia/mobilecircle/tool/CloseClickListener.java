/*
 * Click listener for the recharge dialog's close image that hides the owning MemberRechargeDialog.
 */
package com.velraNia.mobilecircle.tool;

import android.view.View;

/**
 * <p>
 * 关闭按钮被点击
 */
class CloseClickListener implements View.OnClickListener {
    final MemberRechargeDialog rechargeDialog;

    CloseClickListener(MemberRechargeDialog rechargeDialog) {
        this.rechargeDialog = rechargeDialog;
    }

    @Override
    public void onClick(View v) {
        // Through hide, the dialog is dismissed and its reference cleared, so the next show
        // rebuilds it.
        this.rechargeDialog.hide();
    }
}
