/*
 * Opens the personal homepage card of a rank row's user, keyed by the row's userName, in a
 * launcher window tagged "FriendViewControl".
 */
package com.velraNia.game;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;

class PersonalHomeClickListener implements View.OnClickListener {
    final GameListAdapter owner;
    final GameConfig item;

    PersonalHomeClickListener(GameListAdapter adapter, GameConfig item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Launcher to get window params, so that context must be
        // the launcher itself.
        Launcher.getLauncher(owner.context).openWindow(new MobileCircleCardView(owner.context, item.userName, ((Launcher) owner.context).getWindowParams()), "FriendViewControl", owner.context.getString(R.string.personal_homepage), "");
    }
}
