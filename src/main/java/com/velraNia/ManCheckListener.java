/*
 * Keeps the two gender boxes exclusive: each change flips the other box, and setChecked notifies
 * only on a real change, which ends the loop.
 */
package com.velraNia;

import android.widget.CompoundButton;

class ManCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterView owner;

    ManCheckListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.owner.womanCheck.setChecked(!isChecked);
    }
}
