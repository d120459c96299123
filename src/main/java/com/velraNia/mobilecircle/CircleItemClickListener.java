/*
 * Turns a row tap in the ranking list into a window. The row's item is read back from the adapter
 * as a UserEntity, and its name goes to a new MobileCircleCardView opened through the launcher.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.UserEntity;

/** A user of the ranking of the most posts: opens that user's card. */
class CircleItemClickListener implements AdapterView.OnItemClickListener {
    final RankPageView page;

    CircleItemClickListener(RankPageView page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter must hold UserEntity items, otherwise this cast throws.
        UserEntity user = (UserEntity) parent.getItemAtPosition(position);
        Launcher launcher = Launcher.getLauncher(page.context);
        launcher.openWindow(new MobileCircleCardView(page.context, user.getName(), launcher.getWindowLayoutParams()),
                "FriendViewControl", page.context.getString(R.string.personal_homepage), "");
    }
}
