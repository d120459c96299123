/*
 * Mirrors the man box listener: checking woman unchecks man and unchecking woman checks man, so
 * one box stays selected.
 */
package com.velraNia;

import android.widget.CompoundButton;

class WomanCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterView owner;

    WomanCheckListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.owner.manCheck.setChecked(!isChecked);
    }
}
