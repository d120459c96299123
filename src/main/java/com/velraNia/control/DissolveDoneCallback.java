/*
 * Handles the dissolve-room outcome. A null result counts as failure and queues a network-error
 * toast on the launcher's UI thread. Any other result posts getRoomList_ plus the room id on the
 * default EventBus.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

import org.greenrobot.eventbus.EventBus;

class DissolveDoneCallback implements ResultCallback2 {

    final DissolveConfirmListener parent;

    DissolveDoneCallback(DissolveConfirmListener parent) {
        this.parent = parent;
    }

    public void onResult(Object result) {
        if(result == null) {
            Launcher.getLauncher(this.parent.parent.context).runOnUiThread(new DissolveNetErrorRunnable(this));
        } else {
            EventBus.getDefault().post("getRoomList_" + this.parent.parent.roomId);
        }

    }
}
