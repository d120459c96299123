/*
 * Positive-button handler for the Success 2 dialog: it reaches the view's window context through
 * the parent callback and calls confirmInviteTips if a Launcher is found there.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;

class ResultConfirmListener implements DialogInterface.OnClickListener {
    final InviteCodeResultCallback parent;
    ResultConfirmListener(InviteCodeResultCallback inviteCodeView){
        this.parent = inviteCodeView;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no launcher found, the press does nothing.
        if (Launcher.getLauncher(parent.view.windowContext) != null) {
            Launcher.getLauncher(parent.view.windowContext).confirmInviteTips();
        }
    }
}
