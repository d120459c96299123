/*
 * Submits the owning view's registration form through register when the register button is tapped.
 */
package com.velraNia;

import android.view.View;

class AlipayClickListener implements View.OnClickListener {
    final RegisterView owner;

    AlipayClickListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.register("alipay");
    }
}
