package com.velraNia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.freerdp.afreerdp.application.GlobalApp;

/**
 * The FreeRDP application's broadcast of a library event; only a failure of this screen's own
 * session is handled.
 */
class SessionEventReceiver extends BroadcastReceiver {
    final SessionActivity activity;

    SessionEventReceiver(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.session == null
                || activity.session.getInstance() != intent.getLongExtra(GlobalApp.EVENT_PARAM, -1))
            return;
        if (intent.getIntExtra(GlobalApp.EVENT_TYPE, -1) == GlobalApp.FREERDP_EVENT_CONNECTION_FAILURE)
            activity.onConnectionFailure();
    }
}
