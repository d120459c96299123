/*
 * Handles the reply to creating a room from the selected members: a non-null result reloads the
 * panel's room list, and null posts a network-error toast to the UI thread.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class AddMemberResultCallback implements ResultCallback2 {
    final SelectMemberCallback outer;

    AddMemberResultCallback(SelectMemberCallback callback) {
        this.outer = callback;
    }

    @Override
    public void onResult(Object result) {
        if(result != null){
            outer.outer.panel.reloadRoomList();
        }else{
            Launcher.getLauncher(outer.outer.panel.context).runOnUiThread(new AddMemberErrorToast(this));
        }
    }
}
