/*
 * Opens a ShareQrCodeView window on the launcher, titled with the facetoface string, when its
 * share entry is tapped.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class FaceToFaceClickListener implements View.OnClickListener {
    final InviteApprenticeView owner;

    FaceToFaceClickListener(InviteApprenticeView inviteView) {
        owner = inviteView;
    }

    /**
     * owner.context is cast to Launcher twice, so this works only when the view was created with a
     * Launcher context; any other context throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((Launcher) owner.context).addWindow(new ShareQrCodeView(owner.context, ((Launcher) owner.context).getLauncherLayout(), ""),
                "InComeShare", owner.context.getString(R.string.facetoface), "");
    }
}
