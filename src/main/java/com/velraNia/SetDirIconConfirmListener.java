/*
 * Yes button of the set-group-icon dialog. It applies the chosen drawable to the ImageLabelView
 * held as extra by the BaseWindow two parents above view, then notifies the launcher.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.miraria.control.ImageLabelView;

class SetDirIconConfirmListener implements
        DialogInterface.OnClickListener {
    final AppGridView context;
    final View view;
    final Drawable drawable;

    SetDirIconConfirmListener(AppGridView owner, View view,
                                     Drawable newIconDrawable) {
        this.context = owner;
        this.view = view;
        this.drawable = newIconDrawable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Requires the view's grandparent to be a BaseWindow; otherwise the cast throws.
        BaseWindow baseWindow = (BaseWindow) this.view
                .getParent().getParent();

        if (baseWindow.extra instanceof ImageLabelView) {
            ImageLabelView appIcon = (ImageLabelView) baseWindow.extra;

            try {
                if (Launcher.getLauncher(context.context) != null) {
                    Launcher.getLauncher(context.context).updateItemIcon(appIcon,
                            this.drawable);
                }
            } catch (Exception e) {
            }
            // Reached whenever extra is an ImageLabelView, even if the icon update failed or no
            // launcher was found.
            context.notifyLauncher();
        }
    }
}
