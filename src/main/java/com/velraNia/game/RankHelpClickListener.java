/*
 * Tapping the rank header's history label calls GameUtils.showGameMenu for the rank view's game
 * type, which opens the user's window or the login prompt.
 */
package com.velraNia.game;

import android.content.Context;
import android.view.View;

class RankHelpClickListener implements View.OnClickListener {
    final GameRankView owner;
    final Context context;

    RankHelpClickListener(GameRankView view, Context context) {
        this.owner = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        GameUtils.showGameMenu(context, owner.gameType);
    }
}
