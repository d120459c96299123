/*
 * Handles the cursor picker's confirm button using the path the web panel last reported. An empty
 * path shows a prompt and leaves the dialog open. A path naming "nomouse.png" saves "nomouse" and
 * applies it at once. Any other path starts a download.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

final class MouseConfirmClickListener implements DialogInterface.OnClickListener {

    final MouseCursorSelectDialog owner;

    MouseConfirmClickListener(MouseCursorSelectDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Null or empty means no cursor has been clicked yet; the dialog is not cancelled, so the
        // user can still pick.
        if (TextUtils.isEmpty(this.owner.mousePath)) {
            Setting.showMessage(this.owner.context, this.owner.context.getString(R.string.ex_mouse_select));
        } else if (this.owner.mousePath.contains("nomouse.png")) {
            Setting.saveSetting(this.owner.context, "MouseCursorPath", "nomouse");
            Launcher.getInstance(this.owner.context).applyMouseCursor();
            dialog.cancel();
        } else {
            this.owner.downloadMouseCursor(this.owner.mousePath);
            // Cleared once the download starts, so pressing confirm again without a new pick shows
            // the prompt instead of a second download.
            this.owner.mousePath = "";
            dialog.cancel();
        }
    }

}
