/*
 * Opens the game's popup command menu when the menu bar title is tapped.
 */
package com.velraNia.game;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final GameMenuView owner;

    MenuClickListener(GameMenuView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.showMenu();
    }
}
