/*
 * Color picker callback that saves each chosen color under highlights_color_focus in the settings
 * screen's shared preferences; commit blocks until the write finishes.
 */
package com.velraNia.launcher;

import com.velraNia.control.ColorPickerDialog;

class HighlightFocusColorListener
        implements ColorPickerDialog.OnColorSelectedListener
{

    final MyLauncherSettings settings;

    @Override
    public void onColorChanged(int color)
    {
        settings.getPreferenceManager().getSharedPreferences().edit().putInt("highlights_color_focus", color).commit();
    }

    HighlightFocusColorListener(MyLauncherSettings settings)
    {
        this.settings = settings;
    }
}
