/*
 * Click handler that records the modou option on BuyVideoDialog and asks it to refresh the shown
 * selection. The purchase is launched later by PayOptionListener.
 */
package com.velraNia.mobilecircle.tool;

import android.view.View;

class ModouPayClickListener2 implements View.OnClickListener {
    final BuyVideoDialog payDialog;

    ModouPayClickListener2(BuyVideoDialog buyVideoDialog) {
        this.payDialog = buyVideoDialog;
    }

    public void onClick(View v) {
        this.payDialog.payMethod = "pay_modou";
        this.payDialog.refreshPaymentSelection();
    }
}
