/*
 * On click, opens the lock-hint dialog unless Setting reports hints as disabled. The dialog is a
 * CustomAlertDialog without a confirm button whose content is a LockPatternLayout. Events from
 * that layout go to LockHintEventListener, which closes the dialog and notifies the window.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.control.LockPatternLayout;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class LockHintClickListener implements View.OnClickListener {
    final FlashWnd window;

    LockHintClickListener(FlashWnd wnd) {
        window = wnd;
    }

    @Override
    public void onClick(View view) {
        if (Setting.isLockHintDisabled(this.window)) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(this.window).setIcon(R.drawable.icon_alert).setTitle(this.window.getString(R.string.LockHintTips)).setShowConfirm(false);
        LockPatternLayout lockPatternLayout = new LockPatternLayout(this.window);
        lockPatternLayout.setBackgroundResource(R.drawable.toast_tip_bg);
        lockPatternLayout.setListener(new LockHintEventListener(this, new EventPool(), dialog));
        dialog.setView(lockPatternLayout);
        // Height is scaled from 490 in both orientations; portrait also sets the layout height.
        if (Setting.isLandscape()) {
            dialog.setHeight(Setting.scale(490, false));
        } else {
            dialog.setLayoutHeight(Setting.scale(490, false));
            dialog.setHeight(Setting.scale(490, false));
        }
        // Confirm does not close the dialog; it closes only through LockHintEventListener.
        dialog.setDismissOnConfirm(false);
        dialog.show();
    }
}
