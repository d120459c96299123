/*
 * On tap, trims the phone input, stores it in the view's phone field, and requests a code only if
 * checkPhone accepts the number.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
    final SmsVerificationView owner;

    GetCodeClickListener(SmsVerificationView smsVerificationView) {
        this.owner = smsVerificationView;
    }

    @Override
    public void onClick(View v) {
        owner.phone = owner.accountNameInput.getText().toString().trim();
        if (owner.checkPhone()) {
            owner.requestIdentifyCode();
        }
    }
}
