/*
 * Click handler for the color preview; it opens the owner's color grid dialog.
 */
package com.velraNia;

import android.view.View;

class ColorPickerClickListener
        implements View.OnClickListener
{
    final FontSettingView owner;

    ColorPickerClickListener(FontSettingView owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        owner.showColorDialog();
    }
}
