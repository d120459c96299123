/*
 * Click handler that finishes the PickupBottle screen.
 */
package com.velraNia.mobilecircle.findfriend;

import android.view.View;

class PickupCloseListener implements View.OnClickListener {
    final PickupBottle bottle;

    PickupCloseListener(PickupBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onClick(View v) {
        this.bottle.finish();
    }
}
