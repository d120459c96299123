/*
 * Starts the Launcher activity from whatever context was given.
 */
package com.velraNia;

import android.content.Context;
import android.content.Intent;

import com.velraNia.launcher.Launcher;

// Brings the launcher back to the front, as the home key does while another app covers it.
public class HomeLauncherHelper {
    private final Context context;

    public HomeLauncherHelper(Context context) {
        this.context = context;
    }

    public void returnToLauncher() {
        Intent intent = new Intent(context, Launcher.class);
        // NEW_TASK lets a non-activity context start it; REORDER_TO_FRONT brings a running
        // Launcher forward instead of making a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
