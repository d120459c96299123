/*
 * Click handler whose action depends on the text now shown on the owner's find-friends label.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class FindFriendsListener
        implements View.OnClickListener
{
    final QqMainPanel owner;
    final Context context;

    FindFriendsListener(QqMainPanel owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View view)
    {
        // If the label equals the find-friends string, that screen opens; any other label opens
        // the login screen. Both branches do nothing when getInstance returns null.
        if (owner.findFriendsText.getText().equals(context.getString(R.string.BtnQQFindFriends)))
        {
            if (Launcher.getInstance(context) != null) {
                Launcher.getInstance(context).showFindFriends();
            }
        }
        else if (Launcher.getInstance(context) != null) {
            Launcher.getInstance(context).showQQLogin();
        }
    }
}
