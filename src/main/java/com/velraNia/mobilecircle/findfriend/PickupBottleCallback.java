/*
 * Sends findDriftBottle outcomes to the pick-up screen's handler. An object result becomes a
 * message that carries it as obj, and a failure becomes a message with a different code and no
 * object. Plain string results are ignored.
 */
package com.velraNia.mobilecircle.findfriend;

import android.os.Message;

import com.velraNia.mobilecircle.api.MobileApi;

class PickupBottleCallback implements MobileApi.ResultCallback {
    final PickupBottle pickup;

    PickupBottleCallback(PickupBottle pickupBottle) {
        this.pickup = pickupBottle;
    }

    @Override
    public void onResult(String message) {
    }

    @Override
    public void onFailure(String message) {
        Message msg = pickup.handler.obtainMessage(20170220, null);
        pickup.handler.sendMessage(msg);
    }

    @Override
    public void onObjectResult(Object result) {
        Message msg = pickup.handler.obtainMessage(20170219, result);
        pickup.handler.sendMessage(msg);
    }

    @Override
    public void onMessage(String message) {
    }
}
