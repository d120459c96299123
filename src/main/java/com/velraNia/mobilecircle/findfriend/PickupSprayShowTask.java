/*
 * First spray step, posted at 0.5 seconds: shows spray1View and plays the shared drawable once,
 * skipping playback if focus has not yet created it.
 */
package com.velraNia.mobilecircle.findfriend;

import android.view.View;

class PickupSprayShowTask
        implements Runnable {
    final PickupBottle pickup;

    PickupSprayShowTask(PickupBottle pickupBottle) {
        this.pickup = pickupBottle;
    }

    @Override
    public void run() {
        if (pickup.spray1View != null)
            pickup.spray1View.setVisibility(View.VISIBLE);
        if (pickup.sprayDrawable != null) {
            pickup.sprayDrawable.setOneShot(true);
            pickup.sprayDrawable.start();
        }
    }
}
