/*
 * Middle spray step, posted at 1 second: hides spray1View, shows spray2View and restarts the same
 * drawable once, so the spray appears to move to the second view.
 */
package com.velraNia.mobilecircle.findfriend;

import android.view.View;

class PickupSpraySwapTask
        implements Runnable {
    final PickupBottle pickup;

    PickupSpraySwapTask(PickupBottle pickupBottle) {
        this.pickup = pickupBottle;
    }

    @Override
    public void run() {
        if (pickup.spray1View != null)
            pickup.spray1View.setVisibility(View.GONE);
        if (pickup.spray2View != null)
            pickup.spray2View.setVisibility(View.VISIBLE);
        if (pickup.sprayDrawable != null) {
            pickup.sprayDrawable.setOneShot(true);
            pickup.sprayDrawable.start();
        }
    }
}
