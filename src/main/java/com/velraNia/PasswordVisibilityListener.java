/*
 * Switches the owner's password field between plain and masked text when the eye checkbox changes;
 * it reads the owner's package-visible passwordInput directly.
 */
package com.velraNia;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginView owner;

    PasswordVisibilityListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 如果选中，显示密码
        if (isChecked) {
            // Text class without the password variation shows characters as typed; unchecking
            // restores the masked type the LoginView constructor set.
            owner.passwordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            owner.passwordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

    }
}
