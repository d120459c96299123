/*
 * Runs the group context-menu actions for one group: leave the room, switch message reminders,
 * switch the message sound, or show room details. The chosen action arrives as the event data
 * string. Reminder and sound choices are saved in settings, so they outlast the panel. Leaving is
 * finished asynchronously by ExitRoomCallback.
 */
package com.velraNia;

import com.velraNia.control.MenuController;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.Launcher;
import com.ixrinix.Setting;
import com.miraria.control.EventPool;

class GroupRoomEvent extends EventPool.EventListener {
    final QQGroupListInfo groupInfo;
    final QqMainPanel panel;

    GroupRoomEvent(QqMainPanel panel, EventPool eventPool, QQGroupListInfo groupInfo) {
        eventPool.super();
        this.groupInfo = groupInfo;
        this.panel = panel;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        String action = operateEvent.getData().toString();
        if (action.equals("EXIT_ROOM")) {
            // This only sends the request; the group leaves the local list in the callback once
            // the answer comes.
            QqNetworkApi.manageRoom(panel.context5, 1, groupInfo.getGroupId(), false, new ExitRoomCallback(this));
        } else if (action.equals("MESSAGE_REMIND")) {
            // The id is wrapped in commas so one id cannot match inside another. For example,
            // ",12," is not found in ",123,".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(",");
            stringBuilder.append(groupInfo.getGroupId());
            stringBuilder.append(",");
            String idToken = stringBuilder.toString();
            // Comma-separated list of group ids, toggled in or out
            String savedIds = Setting.getString(panel.context5, "IsAlertGroupMessageId", "");
            // If the id is already saved, it is removed and reminders turn on. So the saved string
            // lists the groups whose reminders are off. For example, ",12,,34," minus group 12
            // becomes ",34,".
            if (savedIds.contains(idToken)) {
                savedIds = savedIds.replace(idToken, "");
                Setting.putString(panel.context5, "IsAlertGroupMessageId", savedIds);
                groupInfo.setRemind(true);
            } else {
                savedIds = savedIds + idToken;
                Setting.putString(panel.context5, "IsAlertGroupMessageId", savedIds);
                groupInfo.setRemind(false);
            }
            panel.groupAdapter.notifyDataSetChanged();
        } else if (action.equals("MESSAGE_ALERT")) {
            // Flips the shared sound flag, saves it, and updates the button icon and the notice to
            // show the new state.
            MenuController.playSound = !MenuController.playSound;
            Setting.putBoolean(panel.context5, "IsPlayQQSound", MenuController.playSound);
            panel.messageButton.setIcon(panel.context5,
                    MenuController.playSound ? R.drawable.qqmainmessage : R.drawable.qqmainmessage1);
            Setting.showMessage(panel.context5,
                    MenuController.playSound ? panel.context5.getString(R.string.ex_qq_yq_sound_enable)
                    : panel.context5.getString(R.string.ex_qq_yq_sound_disable));
        } else if (action.equals("DETAIL_ROOM")) {
            // The launcher may be missing; the details are shown only when it exists.
            if (Launcher.getLauncher(panel.context5) != null) {
                Launcher.getLauncher(panel.context5).showRoomDetail(groupInfo);
            }
        }
    }
}
