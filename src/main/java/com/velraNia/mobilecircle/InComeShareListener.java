/*
 * Click handler that opens a QR-code share window for the panel's money value inside the launcher.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class InComeShareListener implements View.OnClickListener {
    final InviteApprenticeView panel;

    InComeShareListener(InviteApprenticeView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // Casts the panel's context to Launcher, so the panel must have been created with a
        // Launcher as its context.
        final Launcher l = (Launcher) panel.context;
        final ShareQrCodeView sq = new ShareQrCodeView(panel.context, l.getWindowParams(), panel.money);
        l.openWindow(sq, "InComeShare", panel.context.getString(R.string.show), "");
    }
}
