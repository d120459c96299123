package com.velraNia.launcher;

import com.velraNia.control.ColorPickerDialog;

class HighlightColorListener
        implements ColorPickerDialog.OnColorSelectedListener
{

    final MyLauncherSettings settings;

    @Override
    public void onColorChanged(int i)
    {
        // commit writes synchronously, so each picked colour is saved before this returns.
        settings.getPreferenceManager().getSharedPreferences().edit().putInt("highlights_color", i).commit();
    }

    HighlightColorListener(MyLauncherSettings settings)
    {
        this.settings = settings;
    }
}
