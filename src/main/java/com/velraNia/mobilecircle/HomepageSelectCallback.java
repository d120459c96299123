/*
 * Opens a user's homepage card from a selected username. The result must be a String and the page
 * context must be a Launcher, because both are cast. Selecting Setting.chatUserName opens nothing.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class HomepageSelectCallback implements ResultCallback2 {
    final ArticleListPage outer;

    HomepageSelectCallback(ArticleListPage articleListPage) {
        outer = articleListPage;
    }

    public void onResult(Object result) {
        String username = (String) result;
        if (!Setting.chatUserName.equals(username)) {
            Launcher.getInstance(outer.context).openWindow(new MobileCircleCardView(outer.context, username, ((Launcher) outer.context).getWindowParams()), "FriendViewControl", outer.context.getString(R.string.personal_homepage), "");
        }
    }
}
