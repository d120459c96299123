/*
 * Launches the captured GameApp through the Launcher resolved from the adapter's context when a
 * game row's start button is tapped. Nothing happens if no Launcher is found.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.GameApp;

class GameStartClickListener implements View.OnClickListener {

    final GameAdapter adapter;

    final GameApp app;

    GameStartClickListener(GameAdapter adapter, GameApp app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.from(adapter.context) != null) {
            Launcher.from(adapter.context).launchGameApp(adapter.context, app);
        }
    }
}
