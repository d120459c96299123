/*
 * Yes button of the restore-default-icon dialog. It finds the BaseWindow two parents above the
 * given view and, if that window's extra is an ImageLabelView, resets the icon to the
 * desktop_mydocument bitmap through the launcher.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.miraria.control.ImageLabelView;

class RestoreDirIconConfirmListener implements
        DialogInterface.OnClickListener {
    final AppGridView context;
    final View view;

    RestoreDirIconConfirmListener(AppGridView owner, View view) {
        this.context = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The view's grandparent must be a BaseWindow, otherwise the cast throws.
        BaseWindow baseWindow = (BaseWindow) this.view
                .getParent().getParent();

        // If extra holds anything else, nothing changes and the launcher is not notified.
        if (baseWindow.extra instanceof ImageLabelView) {
            ImageLabelView appIcon = (ImageLabelView) baseWindow.extra;

            try {
                if (Launcher.getLauncher(context.context) != null) {
                    Bitmap defaultDirIcon = Setting.getResourceBitmap(context.context,
                            R.drawable.desktop_mydocument);
                    BitmapDrawable appIconDrawable = new BitmapDrawable(
                            defaultDirIcon);

                    Launcher.getLauncher(context.context).updateItemIcon(appIcon,
                            appIconDrawable);
                }
            } catch (Exception e) {
            }
            // Runs even when no launcher was found or the update threw, since those exceptions are
            // swallowed.
            context.notifyLauncher();
        }
    }
}
