/*
 * Click handler that puts the panel's invite code on the clipboard and shows the same copy toast
 * as the help-link listener.
 */
package com.velraNia.mobilecircle;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

class CopyShareTextListener implements View.OnClickListener {
    final InviteApprenticeView panel;

    CopyShareTextListener(InviteApprenticeView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager cm = (ClipboardManager) (panel.context).getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads inviteCode at click time, so the value copied is whatever the panel holds at that
        // moment.
        cm.setText(panel.inviteCode);
        ToastUtils.showLongRes(R.string.Click_Copy_tip);
    }
}
