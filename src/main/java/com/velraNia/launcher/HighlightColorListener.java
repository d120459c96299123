/*
 * Color picker callback that stores each chosen color under the highlights_color key in the
 * settings screen's shared preferences, written synchronously with commit.
 */
package com.velraNia.launcher;

import com.velraNia.control.ColorPickerDialog;

class HighlightColorListener
        implements ColorPickerDialog.OnColorSelectedListener
{

    final MyLauncherSettings settings;

    @Override
    public void onColorChanged(int color)
    {
        settings.getPreferenceManager().getSharedPreferences().edit().putInt("highlights_color", color).commit();
    }

    HighlightColorListener(MyLauncherSettings settings)
    {
        this.settings = settings;
    }
}
