/*
 * Opens a personal homepage card for the row's userName in a "FriendViewControl" launcher window,
 * the same action as PersonalHomeClickListener.
 */
package com.velraNia.game;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;

class PersonalHomeClickListenerAlt implements View.OnClickListener {
    final GameListAdapter owner;
    final GameConfig item;

    PersonalHomeClickListenerAlt(GameListAdapter adapter, GameConfig item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Window params come from casting the adapter's context to Launcher, so that context must
        // be the launcher.
        Launcher.getLauncher(owner.context).openWindow(new MobileCircleCardView(owner.context, item.userName, ((Launcher) owner.context).getWindowParams()), "FriendViewControl",
                owner.context.getString(R.string.personal_homepage), "");
    }
}
