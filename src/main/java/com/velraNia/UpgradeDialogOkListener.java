/*
 * Yes button handler for the upgrade prompt. It switches on the top menu bar with the upgrade
 * center title, reaching the panel's context through the event listener's owner.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;

class UpgradeDialogOkListener
        implements DialogInterface.OnClickListener
{
    final QqEventListener owner;

    UpgradeDialogOkListener(QqEventListener owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Launcher.getInstance(owner.owner.context).switchTopMenuBar(true, owner.owner.context.getString(R.string.UpgradeCenter));
    }
}
