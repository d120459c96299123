package com.velraNia;

import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * Opens the file picker for a file to send into the room; the chosen file is broadcast to the
 * room's chat, which uploads it.
 */
class UploadFileClickListener implements View.OnClickListener {
    final QQGroupFileView owner;

    UploadFileClickListener(QQGroupFileView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Launcher launcher = Launcher.getLauncher(owner.context82);
        if (launcher == null)
            return;
        Launcher.targetGroupId = owner.groupInfo.getGroupId();
        Launcher.targetUserId = "";
        launcher.showUploadDialog();
    }
}
