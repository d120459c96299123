/*
 * Preference screen whose values are read from and written to the SharedPreferences file named by
 * GestureSettings.PREFS.
 */
package com.velraNia.launcher;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// The launcher settings screen; its preferences are GestureSettings' file.
public class MyLauncherSettings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any preferences are attached, so they use that file rather than the
        // default one.
        getPreferenceManager().setSharedPreferencesName(GestureSettings.PREFS);
    }
}
