/*
 * On tap, copies the trimmed phone and code into the view's fields and calls verifyAndBind only if
 * both pass. The && means checkIdentifyCode runs only after checkPhone succeeds, so at most one
 * error toast appears.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final SmsVerificationView owner;

    NextClickListener(SmsVerificationView smsVerificationView) {
        this.owner = smsVerificationView;
    }

    @Override
    public void onClick(View v) {
        owner.phone = owner.accountNameInput.getText().toString().trim();
        owner.identifyCode = owner.identifyCodeInput.getText().toString().trim();
        if (owner.checkPhone() && owner.checkIdentifyCode()) {
            owner.verifyAndBind();
        }
    }
}
