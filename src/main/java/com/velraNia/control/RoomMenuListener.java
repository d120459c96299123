/*
 * Handles an action from a room's popup menu. QUIT_ROOM and DISS_ROOM each open a yes/no dialog
 * whose message is formatted with the room name. Their yes buttons send the quit or dissolve
 * request. add_member_to_room opens a member-selection window in the launcher, using
 * CreateRoomCallback. The room id and context are kept for those later listeners and callbacks.
 */
package com.velraNia.control;

import android.content.Context;

import com.velraNia.MemberSelectView;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

final class RoomMenuListener extends EventPool.EventListener {

    final Context context;
    final String roomName;
    final String roomId;

    RoomMenuListener(EventPool pool, Context context, String roomName, String roomId) {
        // EventPool.EventListener is an inner class, so this listener is bound to the given pool
        // instance.
        pool.super();
        this.context = context;
        this.roomName = roomName;
        this.roomId = roomId;
    }

    public void onEvent(EventPool.OperateEvent event) {
        String action = event.getAction().toString();
        if(action.equals("QUIT_ROOM")) {
            new CustomAlertDialog(this.context).icon(R.drawable.icon_alert).title(this.context.getString(R.string.sign_out_room)).message(
                    String.format(this.context.getString(R.string.quit_room_tips), new Object[]{this.roomName})).positiveButton(this.context.getString(R.string.yes),
                    new QuitRoomConfirmListener(this)).negativeButton(this.context.getString(R.string.no), new QuitRoomCancelListener(this)).show();
        } else if(action.equals("DISS_ROOM")) {
            new CustomAlertDialog(this.context).icon(R.drawable.icon_alert).title(this.context.getString(R.string.dissolution_room)).message(
                    String.format(this.context.getString(R.string.dismiss_room_tips), new Object[]{this.roomName})).positiveButton(this.context.getString(R.string.yes),
                    new DissolveConfirmListener(this)).negativeButton(this.context.getString(R.string.no), new DissolveCancelListener(this)).show();
        } else if(action.equals("add_member_to_room")) {
            Launcher launcher = Launcher.getLauncher(this.context);
            // This cast needs the stored context to be a Launcher instance; otherwise it throws
            // ClassCastException.
            MemberSelectView selectView = new MemberSelectView(this.context, ((Launcher) this.context).getWindowParams(), new CreateRoomCallback(this));
            launcher.openWindow(selectView, "SelectMemberWnd", this.context.getString(R.string.add_room_member), "");
        }

    }

}
