/*
 * Confirm button of the icon search dialog. With nothing selected it shows a warning and leaves
 * the dialog open. The "cmd:default" selection deletes the custom icon file and refreshes the
 * icon. Any other selection starts a download of that icon.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.velraNia.launcher.Launcher;

import java.io.File;

class IconPickConfirmListener implements
        DialogInterface.OnClickListener {
    final IconSearchDialog context;

    IconPickConfirmListener(IconSearchDialog owner) {
        this.context = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (TextUtils.isEmpty(context.selectedIcon)) {
            com.miraria.mobiletool.Setting.showToast(
                    context.context,
                    context.context
                            .getString(R.string.ex_icon_select));
            return;
        }

        if (context.selectedIcon.contains("cmd:default")) {
            String iconPath = context.getIconPath();
            new File(iconPath).delete();

            Launcher.getLauncher(context.context).refreshAppIcon(
                    context.pkgName,
                    context.clsName,
                    context.refreshOnSave);

            dialog.cancel();

            return;
        }

        context.downloadIcon(context.selectedIcon);
        // Cleared after the download starts so the selection does not carry over.
        context.selectedIcon = "";

        dialog.cancel();
    }
}
