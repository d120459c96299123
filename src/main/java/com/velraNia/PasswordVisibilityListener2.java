/*
 * Shows or masks the password field as the eye box toggles.
 */
package com.velraNia;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final RegisterView owner;

    PasswordVisibilityListener2(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // When checked, the input type is plain text, so the password is readable; when unchecked,
        // the password variation is added, which masks the characters again.
        if(isChecked) {
            this.owner.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            this.owner.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

    }
}
