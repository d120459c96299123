/*
 * Tap handler on the picked bottle image: each tap finishes the pick-up screen, and only when a
 * bottle was found does it also open ChuckBottle with that bottle as the Bottle extra.
 */
package com.velraNia.mobilecircle.findfriend;

import android.content.Intent;
import android.view.View;

class PickupBottleClickListener implements View.OnClickListener {
    final PickupBottle pickup;

    PickupBottleClickListener(PickupBottle pickupBottle) {
        this.pickup = pickupBottle;
    }

    @Override
    public void onClick(View view) {
        this.pickup.finish();

        if (this.pickup.bottle != null) {
            final Intent intent = new Intent(this.pickup, ChuckBottle.class);
            intent.putExtra("Bottle", pickup.bottle);
            this.pickup.startActivity(intent);
        }
    }
}
