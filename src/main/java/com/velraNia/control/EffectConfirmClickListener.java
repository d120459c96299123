/*
 * Handles the effect picker's confirm button using the path the web panel last reported. An empty
 * path shows a prompt and leaves the dialog open. A path naming "noeffect.png" saves "noeffect"
 * and applies it at once. Any other path starts a download.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

final class EffectConfirmClickListener implements DialogInterface.OnClickListener {

    final EffectSelectDialog owner;

    EffectConfirmClickListener(EffectSelectDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Null or empty means no thumbnail has been clicked yet; the dialog is not cancelled, so
        // the user can still pick.
        if (TextUtils.isEmpty(this.owner.effectPath)) {
            Setting.showMessage(this.owner.context, this.owner.context.getString(R.string.ex_mobileeffect_select));
        } else if (this.owner.effectPath.contains("noeffect.png")) {
            Setting.saveSetting(this.owner.context, "MobileEffectPath", "noeffect");
            Launcher.getInstance(this.owner.context).applyMobileEffect();
            dialog.cancel();
        } else {
            this.owner.downloadEffect(this.owner.effectPath);
            // Cleared once the download starts, so a later confirm without a new pick shows the
            // prompt instead of downloading again.
            this.owner.effectPath = "";
            dialog.cancel();
        }
    }
}
