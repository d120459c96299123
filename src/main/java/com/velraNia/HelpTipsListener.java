/*
 * Shows the help tips string in a Setting tips dialog two thirds of the desktop height tall; for
 * example, 800 for a 1200-pixel desktop.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.ixrinix.Setting;

class HelpTipsListener
        implements View.OnClickListener
{
    final QqMainPanel owner;
    final Context context;

    HelpTipsListener(QqMainPanel owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View view)
    {
        String tips = context.getString(R.string.QQHelpTips);
        Setting.showTipsDialog(context, tips, Setting.desktopHeight * 2 / 3);
    }
}
