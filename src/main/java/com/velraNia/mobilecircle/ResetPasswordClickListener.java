/*
 * Runs the submit action of a ResetPasswordView: nothing is sent unless validateInput passes, and
 * then the view's mode picks bindPhone or register.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {
    final ResetPasswordView resetPasswordView;

    ResetPasswordClickListener(ResetPasswordView resetPasswordView) {
        this.resetPasswordView = resetPasswordView;
    }

    @Override
    public void onClick(View v) {
        // A false result has already shown its own toast.
        if (this.resetPasswordView.validateInput()) {
            // mode 4 binds the phone number, every other mode registers
            if (this.resetPasswordView.mode == 4) {
                this.resetPasswordView.bindPhone();
            } else {
                this.resetPasswordView.register();
            }
        }
    }
}
