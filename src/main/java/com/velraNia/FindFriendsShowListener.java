/*
 * Click handler that opens the find-friends screen; unlike FindFriendsListener, it checks neither
 * the label nor getInstance for null.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class FindFriendsShowListener
        implements View.OnClickListener
{
    final QqMainPanel owner;
    final Context context;

    FindFriendsShowListener(QqMainPanel owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View view)
    {
        Launcher.getInstance(context).showFindFriends();
    }
}
