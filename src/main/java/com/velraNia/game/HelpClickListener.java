/*
 * When the menu bar's help label is tapped, opens the game help dialog titled from game_help and
 * filled with Setting.gameHelpText.
 */
package com.velraNia.game;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;

class HelpClickListener implements View.OnClickListener {
    final GameMenuView owner;

    HelpClickListener(GameMenuView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        Setting.showHelpDialog(owner.context, owner.context.getString(R.string.game_help), false, Setting.gameHelpText);
    }
}
