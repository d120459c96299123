/*
 * Event listener that maps menu action names from the event payload to launcher operations. These
 * include opening user info, going offline, setting or resetting the start menu photo, toggling QQ
 * options, and showing bubble choosers. Names it does not know are ignored.
 */
package com.velraNia.launcher;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.miraria.control.EventPool;

class MenuEventHandler extends EventPool.EventListener {
    final Launcher launcher;

    MenuEventHandler(Launcher launcher, EventPool pool) {
        pool.super();
        this.launcher = launcher;
    }

    public void onEvent(EventPool.OperateEvent operation) {
        String action = operation.getData().toString();
        // Names are matched exactly and case-sensitively, and only the first equal branch runs.
        if (action.equals("MenuUpdateInfo")) {
            this.launcher.openUserInfo();
        } else if (action.equals("SetOffline")) {
            // menuPanel can be null here, so it is hidden only when it exists.
            if (this.launcher.menuPanel != null) {
                this.launcher.menuPanel.hide();
            }
            this.launcher.setAppBarShown(false);
            this.launcher.removeQQPanel();
            // Going offline clears Setting.isSystemFontEnabled and then saves that same field
            // under isQQOnline, so this order makes the stored value false.
            Setting.isSystemFontEnabled = false;
            Setting.setBoolConfig(this.launcher, "isQQOnline", Setting.isSystemFontEnabled);
            Setting.showMessage(this.launcher, this.launcher.getString(R.string.qq_is_offline));
        } else if (action.equals("SetStartMenuPhoto")) {
            this.launcher.pickStartMenuPhoto();
        } else if (action.equals("DefaultStartMenuPhoto")) {
            this.launcher.resetDefaultLogo();
        } else if (action.equals("MyStatus")) {
            TopMenuActions.show(this.launcher, 1);
        } else if (action.equals("RemoveQQ")) {
            this.launcher.toggleQQ();
        } else if (action.equals("LockScreenNoMsg")) {
            this.launcher.toggleLockScreenNoMsg();
        } else if (action.equals("MessageValidation")) {
            this.launcher.showQQValidationWnd(1);
        } else if (action.equals("MsgManagemant")) {
            this.launcher.openMsgManagement();
        } else if (action.equals("MessageBubble")) {
            this.launcher.showQQBubbleChooser();
        } else if (action.equals("NotifyBubble")) {
            this.launcher.showNotifyBubbleChooser();
        }
    }
}
