package com.velraNia.launcher;

class HighlightFocusColorListener
        implements ColorPickerDialog.OnColorChangedListener
{

    final MyLauncherSettings settings;

    @Override
    public void colorChanged(int i)
    {
        // commit writes synchronously, so each picked focus colour is saved before this returns.
        settings.getPreferenceManager().getSharedPreferences().edit().putInt("highlights_color_focus", i).commit();
    }

    HighlightFocusColorListener(MyLauncherSettings mylaunchersettings)
    {
        settings = mylaunchersettings;
    }
}
