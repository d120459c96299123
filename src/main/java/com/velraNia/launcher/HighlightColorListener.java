package com.velraNia.launcher;

class HighlightColorListener
        implements ColorPickerDialog.OnColorChangedListener
{

    final MyLauncherSettings settings;

    @Override
    public void colorChanged(int i)
    {
        // commit writes synchronously, so each picked colour is saved before this returns.
        settings.getPreferenceManager().getSharedPreferences().edit().putInt("highlights_color", i).commit();
    }

    HighlightColorListener(MyLauncherSettings mylaunchersettings)
    {
        settings = mylaunchersettings;
    }
}
