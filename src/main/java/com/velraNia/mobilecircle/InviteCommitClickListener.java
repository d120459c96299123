/*
 * Commit-button handler for InviteCodeView: it rejects an empty code with a toast and otherwise
 * asks for confirmation, where confirm leads to commitInviteCode and cancel just closes the
 * dialog.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.ToastUtils;

class InviteCommitClickListener implements View.OnClickListener {
    final InviteCodeView inviteView;
    final Context context;
    InviteCommitClickListener(InviteCodeView inviteView, Context context){
        this.inviteView = inviteView;
        this.context = context;
    }
    @Override
    public void onClick(View view) {
        // getText is checked for null before toString, and TextUtils.isEmpty catches an empty
        // string, so an empty field never reaches the network.
        if (inviteView.inviteInput.getText() == null || TextUtils.isEmpty(inviteView.inviteInput.getText().toString())) {
            ToastUtils.showLongRes(R.string.invitecode_cannt_empty);
            return;
        }
        new CustomAlertDialog(context).setTitle(context.getString(R.string.Tips))
                .setMessage(context.getString(R.string.commit_invite_tips)).setIcon(R.drawable.icon_question)
                .setConfirm(context.getString(R.string.Confirm), new InviteConfirmListener(this))
                .setCancel(context.getString(R.string.Cancel), new InviteCancelListener(this)).show();
    }



}
