/*
 * Forwards a click on the view it is attached to to the activity's disconnect confirmation dialog.
 * The listener itself ends nothing.
 */
package com.velraNia;

import android.view.View;

// The menu bar's disconnect button asks before ending the session.
class SessionMenuListener implements View.OnClickListener {
    final SessionActivity activity;

    SessionMenuListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDisconnectDialog();
    }
}
