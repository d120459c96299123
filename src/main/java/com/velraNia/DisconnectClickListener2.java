/*
 * Disconnect choice that records the activity's connection state first, then disconnects the
 * native session instance, and only then finishes the activity, so state is updated before
 * teardown.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.freerdp.afreerdp.services.LibFreeRDP;

class DisconnectClickListener2 implements DialogInterface.OnClickListener {
    final SessionActivity activity;

    DisconnectClickListener2(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionActivity.setConnectionState(this.activity, false, false);
        LibFreeRDP.disconnect(this.activity.session.getInstance());
        this.activity.finish();
    }
}
