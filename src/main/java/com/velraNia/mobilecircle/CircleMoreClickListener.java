/*
 * Opens a RankTopView in a launcher window sized by the launcher's window layout params and titled
 * with the ranking string.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;

/** "More" of the ranking of the most posts: the whole list. */
class CircleMoreClickListener implements View.OnClickListener {
    final RankPageView page;

    CircleMoreClickListener(RankPageView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The same launcher supplies both the layout params and the window.
        Launcher launcher = Launcher.getLauncher(page.context);
        launcher.openWindow(new RankTopView(page.context, launcher.getWindowLayoutParams(), 2), "RankTopView",
                page.context.getString(R.string.mobilecircle_rank), "");
    }
}
