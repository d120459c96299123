/*
 * Receives the broadcast sent when a connection fails and passes it on to its SessionActivity. It
 * does so only when the broadcast's instance id equals that activity's current session.
 */
package com.velraNia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.freerdp.afreerdp.application.GlobalApp;

/**
 * The FreeRDP application's broadcast of a failed connection; only this screen's own session counts.
 */
class SessionEventReceiver extends BroadcastReceiver {
    final SessionActivity activity;

    SessionEventReceiver(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the instance extra reads as -1. While the activity has no session,
        // every broadcast is ignored.
        if (activity.session != null
                && activity.session.getInstance() == intent.getLongExtra(GlobalApp.EXTRA_INSTANCE, -1))
            activity.onConnectionFailure();
    }
}
