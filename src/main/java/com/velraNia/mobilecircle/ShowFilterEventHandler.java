/*
 * Toggles circle content filters stored in ConfigPrefs and then rebuilds the circle window so it
 * reads them again. SHOWTOP flips one flag, SHOWGIRL and SHOWBOY share the single SHOWGIRLORBOY
 * value, and SHOWALL clears both. Each matched key closes MobileCircleControlWnd before reopening
 * it through TopMenuActions.
 */
package com.velraNia.mobilecircle;

import android.content.Context;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.EventPool;

final class ShowFilterEventHandler extends EventPool.EventListener {

    final Context context;

    ShowFilterEventHandler(EventPool eventPool, Context context) {
        // EventListener is an inner class of EventPool, so this qualified super call binds the
        // listener to the given pool instance.
        eventPool.super();
        this.context = context;
    }


    @Override
    public void onEvent(EventPool.OperateEvent event) {

        String key = event.getKey().toString();

        if (key.equals("SHOWTOP")) {


            // Toggles between an empty value and "0". Any other stored value also counts as set
            // and is cleared.
            if ("".equals(ConfigPrefs.getString(context, "SHOWTOP"))) {

                ConfigPrefs.saveString(context, "SHOWTOP", "0");

            } else {

                ConfigPrefs.saveString(context, "SHOWTOP", "");
            }


            Launcher.getLauncher(context).closeWindow("MobileCircleControlWnd");
            TopMenuActions.openMobileCircleControl(context);

        } else if (key.equals("SHOWGIRL")) {

            // Sets 1 when empty and clears the value when it is 1. If SHOWBOY left 2, this branch
            // changes nothing and only reopens the window; for example, a stored 2 stays 2.
            if ("".equals(ConfigPrefs.getString(context, "SHOWGIRLORBOY"))) {

                ConfigPrefs.saveString(context, "SHOWGIRLORBOY", "1");

            } else if ("1".equals(ConfigPrefs.getString(context, "SHOWGIRLORBOY"))) {

                ConfigPrefs.saveString(context, "SHOWGIRLORBOY", "");
            }


            Launcher.getLauncher(context).closeWindow("MobileCircleControlWnd");
            TopMenuActions.openMobileCircleControl(context);

        } else if (key.equals("SHOWBOY")) {

            // Mirrors SHOWGIRL with 2: empty becomes 2, 2 becomes empty, and a stored 1 is left as
            // it is.
            if ("".equals(ConfigPrefs.getString(context, "SHOWGIRLORBOY"))) {

                ConfigPrefs.saveString(context, "SHOWGIRLORBOY", "2");

            } else if ("2".equals(ConfigPrefs.getString(context, "SHOWGIRLORBOY"))) {

                ConfigPrefs.saveString(context, "SHOWGIRLORBOY", "");
            }


            Launcher.getLauncher(context).closeWindow("MobileCircleControlWnd");
            TopMenuActions.openMobileCircleControl(context);


        } else if (key.equals("SHOWALL")) {
            // Resets both filter keys together before the rebuild.
            ConfigPrefs.saveString(context, "SHOWTOP", "");
            ConfigPrefs.saveString(context, "SHOWGIRLORBOY", "");

            Launcher.getLauncher(context).closeWindow("MobileCircleControlWnd");
            TopMenuActions.openMobileCircleControl(context);
        }


    }
}
