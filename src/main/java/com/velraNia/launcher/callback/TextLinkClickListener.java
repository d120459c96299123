/*
 * Runs when a user name in chat text is picked. It compares the name with Setting.currentUserName,
 * and for any other user it opens a MobileCircleCardView for that name in a launcher window titled
 * with the personal homepage string.
 */
package com.velraNia.launcher.callback;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.mobilecircle.tool.ResultCallback2;

/**
 * Receives the selected user name and opens that user's personal homepage window.
 */
class TextLinkClickListener implements ResultCallback2 {
    final ChatMsgAdapter owner;

    TextLinkClickListener(ChatMsgAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        // equals is called on this value, so Setting.currentUserName must be set before any link
        // is tapped.
        String userName = Setting.currentUserName;

        // The result must be a String user name, otherwise this cast throws.
        String fromUserName = (String) result;
        // Only open the home page of users other than the current one
        if (!(userName.equals(fromUserName))) {
            // The context is cast to Launcher, so this adapter must have been created with a
            // Launcher context.
            Launcher.getLauncher(owner.context).openWindow(new MobileCircleCardView(owner.context, fromUserName, ((Launcher) owner.context).getWindowParams())
                    , "FriendViewControl", owner.context.getString(R.string.personal_homepage), "");

        }
    }
}
