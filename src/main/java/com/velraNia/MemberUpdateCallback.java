/*
 * Handles the server reply to an action on a room member started from ChatPanel. A failure shows a
 * network error toast, and onMessage and onResult do nothing. onObjectResult acts only in group
 * chats: on success it shows the action's toast, updates the member's mute or admin state or the
 * local role, and has the panel refresh that member.
 */
package com.velraNia;

import android.text.TextUtils;

import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.ToastUtils;

/**
 * Result of a member operation; the action codes decide the toast and the local state change.
 */
class MemberUpdateCallback implements MobileApi.ResultCallback {
    final ChatPanel panel;
    /**
     * The action code as text; value is read only by action 3, as a number of seconds.
     */
    final String action;
    final QQUserInfo member;
    final String value;

    MemberUpdateCallback(ChatPanel panel, QQUserInfo member, String action, String value) {
        this.panel = panel;
        this.member = member;
        this.action = action;
        this.value = value;
    }

    @Override
    public void onFailure(String message) {
        // Every failure gets the same toast; the message text is not shown.
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onObjectResult(Object result) {
        // Only group chats apply a result, because chatInfo is cast to the group type below.
        if (this.panel.isGroupChat()) {
            // The result must be an Integer; 1 means success, and any other value shows the retry
            // toast.
            int intValue = ((Integer) result).intValue();
            String nickName = this.member.getNickName();
            // Falls back to the account when the nickname is empty, for the transfer message.
            if (TextUtils.isEmpty(nickName)) {
                nickName = this.member.getAccount();
            }
            // Action 1 only shows a toast, action 2 shows no toast and changes nothing, and a code
            // not listed here also goes straight to the list refresh with no toast.
            if (intValue == 1) {
                if (this.action.equals("1")) {
                    ToastUtils.showLongRes(R.string.kick_out_room);
                } else if (!this.action.equals("2")) {
                    if (this.action.equals("3")) {
                        // Converts seconds to hours, e.g. 21600 becomes 6; the result is currently
                        // unused, and a non-numeric value throws.
                        int parseInt = (Integer.parseInt(this.value) / 60) / 60;
                        ToastUtils.showLongRes(R.string.gag_someone);
                        // Marks the member muted in the local copy; action 4 sets it back to 0.
                        this.member.setMuted(1);
                    } else if (this.action.equals("4")) {
                        ToastUtils.showLongRes(R.string.cancle_gag_someone);
                        this.member.setMuted(0);
                    } else if (this.action.equals("6")) {
                        ToastUtils.showLongRes(R.string.app_someone_master);
                        // Admin is 1 after action 6 and 0 after action 7.
                        this.member.setAdmin(1);
                    } else if (this.action.equals("7")) {
                        ToastUtils.showLongRes(R.string.cancle_someone_master);
                        this.member.setAdmin(0);
                    } else if (this.action.equals("9")) {
                        // The transfer format string takes the group name and then the member
                        // name, in that order.
                        ToastUtils.showLong(String.format(this.panel.context5.getString(R.string.transfer_one_room), ((QQGroupListInfo) this.panel.chatInfo).getGroupName(), nickName));
                        this.member.setAdmin(2);
                        // After a transfer, the new owner gets admin 2 and the local user's role
                        // drops to 0.
                        this.panel.chatInfo.setRole(0);
                    }
                }
                // Every successful action refreshes this member's entry in the list.
                this.panel.updateMemberList(this.member);
                return;
            }
            ToastUtils.showLongRes(R.string.error_do_again);
        }
    }

    @Override
    public void onResult(String result) {
    }
}
