/*
 * Handles the quit-room outcome. A null result means failure and queues the network-error toast on
 * the launcher's UI thread. Any other result posts getRoomList_ plus the room id on the default
 * EventBus.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

import org.greenrobot.eventbus.EventBus;

class QuitRoomDoneCallback implements ResultCallback2 {

    final QuitRoomConfirmListener parent;

    QuitRoomDoneCallback(QuitRoomConfirmListener parent) {
        this.parent = parent;
    }

    public void onResult(Object result) {
        if(result == null) {
            Launcher.getLauncher(this.parent.parent.context).runOnUiThread(new NetErrorToastRunnable(this));
        } else {
            EventBus.getDefault().post("getRoomList_" + this.parent.parent.roomId);
        }

    }


}
