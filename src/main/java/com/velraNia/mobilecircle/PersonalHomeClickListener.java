/*
 * Receives a user name as the result and opens that user's card window in the launcher. When the
 * name equals the current user name, nothing opens.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

// Opens the personal homepage of another user
class PersonalHomeClickListener implements ResultCallback2 {
    final CircleArticleView owner;

    PersonalHomeClickListener(CircleArticleView v) { owner = v; }

    @Override
    public void onResult(Object result) {
        String userName = Setting.currentUserName;
        // The result is cast to String, so a result that is not a String throws
        // ClassCastException.
        if (!userName.equals((String) result)) {
            Launcher.getLauncher(owner.context).openWindow(new MobileCircleCardView(owner.context, (String) result, ((Launcher) owner.context).getWindowParams()), "FriendViewControl", owner.context.getString(R.string.personal_homepage), "");
        }
    }
}
