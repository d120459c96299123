/*
 * Dialog button handler that starts the payment chosen in payDialog.payMethod: WeChat, Alipay, the
 * PayPal page or the magic bean purchase. The dialog is then cancelled. A null payMethod makes the
 * first equals call throw.
 */
package com.velraNia.mobilecircle.tool;

import android.content.DialogInterface;

import com.velraNia.R;

class PayOptionListener implements DialogInterface.OnClickListener {
    final BuyVideoDialog payDialog;

    PayOptionListener(BuyVideoDialog buyVideoDialog) {
        this.payDialog = buyVideoDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.payDialog.payMethod.equals("pay_weichat")) {
            this.payDialog.startWxPrepay();
        } else if (this.payDialog.payMethod.equals("pay_alipay")) {
            this.payDialog.startAlipayPay();
        } else if (this.payDialog.payMethod.equals("pay_paypal")) {
            this.payDialog.openPaypalPage();
        } else if (this.payDialog.payMethod.equals("pay_modou")) {
            // Passes the video's Favorablemobi value and its id as a string, along with the
            // dialog's buyListener.
            ToolHelper.showMagicBeanPurchase(this.payDialog.context, this.payDialog.video.Favorablemobi, this.payDialog.video.getID() + "", 2, R.string.ex_style_need_buy_video, this.payDialog.buyListener);
        }
        // Runs after every branch, including an unmatched method.
        dialog.cancel();
    }
}
