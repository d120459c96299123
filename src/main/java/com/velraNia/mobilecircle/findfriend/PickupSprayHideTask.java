/*
 * Last spray step, posted at 1.5 seconds: stops the shared spray drawable, hides both spray views
 * and shows the close button. Every reference is null-checked, because the drawable exists only
 * after window focus.
 */
package com.velraNia.mobilecircle.findfriend;

import android.view.View;

class PickupSprayHideTask
        implements Runnable {
    final PickupBottle pickup;

    PickupSprayHideTask(PickupBottle pickupBottle) {
        this.pickup = pickupBottle;
    }

    @Override
    public void run() {
        if (pickup.sprayDrawable != null)
            pickup.sprayDrawable.stop();
        if (pickup.spray1View != null)
            pickup.spray1View.setVisibility(View.GONE);
        if (pickup.spray2View != null)
            pickup.spray2View.setVisibility(View.GONE);
        if (pickup.closeView != null)
            pickup.closeView.setVisibility(View.VISIBLE);
    }
}
