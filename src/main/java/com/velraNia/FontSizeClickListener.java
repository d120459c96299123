/*
 * Click handler for the size label; it opens the owner's size drop-down.
 */
package com.velraNia;

import android.view.View;

class FontSizeClickListener
        implements View.OnClickListener
{
    final FontSettingView owner;

    FontSizeClickListener(FontSettingView owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        owner.showSizePopup();
    }
}
