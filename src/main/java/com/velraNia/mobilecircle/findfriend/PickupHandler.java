/*
 * Receives the pickup outcome for PickupBottle and plays the same scale animation either way. A
 * found bottle is stored from msg.obj, while MSG_PICKUP_EMPTY sets the field to null so that code
 * reading it later sees no bottle.
 */
package com.velraNia.mobilecircle.findfriend;

import android.os.Handler;
import android.os.Message;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.Bottle;

class PickupHandler extends Handler {
    static final int MSG_PICKUP_RESULT = 20170219;
    static final int MSG_PICKUP_EMPTY = 20170220;

    final PickupBottle bottle;

    PickupHandler(PickupBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_PICKUP_RESULT:
                this.bottle.bottle = (Bottle) msg.obj;
                this.bottle.playPickupAnimation(R.anim.pick_up_scale);
                return;
            case MSG_PICKUP_EMPTY:
                // The field is cleared before the animation starts.
                this.bottle.bottle = null;
                this.bottle.playPickupAnimation(R.anim.pick_up_scale);
                return;
            default:
                return;
        }
    }
}
