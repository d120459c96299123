/*
 * Handles the positive button of the room-name dialog. It reads the typed name and rejects an
 * empty one with a toast. Otherwise it opens a member-selection window whose SelectMemberCallback
 * carries the name on to room creation.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.velraNia.MemberSelectView;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.ToastUtils;

class AddRoomMemberDialogListener implements DialogInterface.OnClickListener {
    final GroupListView panel;
    final EditText input;

    AddRoomMemberDialogListener(GroupListView groupListView, EditText input) {
        this.panel = groupListView;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String roomName = this.input.getText().toString();
        if (TextUtils.isEmpty(roomName)) {
            ToastUtils.showLongRes(R.string.room_cannot_empty);
        } else {
            // The launcher lookup is checked for null before the window is added, and the panel's
            // context is cast to Launcher to get the window parameters.
            if(Launcher.getLauncher(this.panel.context) != null)
                Launcher.getLauncher(this.panel.context).addWindow(new MemberSelectView(this.panel.context, ((Launcher)this.panel.context).getWindowParams(), new SelectMemberCallback(this, roomName)), "SelectMemberWnd", this.panel.context.getString(R.string.add_room_member), "");
            // The dialog is cancelled for any non-empty name, whether or not a launcher was found
            // to show the window.
            dialog.cancel();
        }
    }
}
