/*
 * Confirm button handler for the color dialog: it saves the picked color and tells the rest of the
 * app about the change.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrinix.Setting;

class ColorConfirmListener
        implements DialogInterface.OnClickListener
{
    final FontSettingView owner;

    ColorConfirmListener(FontSettingView owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // If nothing was tapped in the grid, nothing is saved or broadcast, but the dialog still
        // closes.
        if (!TextUtils.isEmpty(owner.selectedColor))
        {
            Setting.setConfig(owner.context, "text_color", owner.selectedColor);
            // The broadcast carries only an action; the size change in FontSettingView sends the
            // same one.
            Intent intent = new Intent();
            intent.setAction("com.font.color.change");
            owner.context.sendBroadcast(intent);
        }
        dialog.cancel();
    }
}
