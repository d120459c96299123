/*
 * Handles a click on a result row's attention button. It sends an attention request through
 * JsonParser for that row's user account. The AttentionCallback it passes keeps a reference to
 * this listener, so the reply updates this same user object and adapter.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;

class AttentionClickListener implements View.OnClickListener {
    final QqFriendSearchWnd.FriendResultAdapter adapter;
    final QQUserInfo user;

    AttentionClickListener(QqFriendSearchWnd.FriendResultAdapter adapter, QQUserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.getLauncher(adapter.getOwner().context) != null) {
            for (int i = 0; i < Launcher.getLauncher(adapter.getOwner().context).desktopLayout.getChildCount(); ++i) {
                if (Launcher.getLauncher(adapter.getOwner().context).desktopLayout.getChildAt(i).getTag() != null) {
                    Launcher.getLauncher(adapter.getOwner().context).desktopLayout.getChildAt(i).getTag().toString();
                }
            }
        }
        JsonParser.addAttention(adapter.getOwner().context, user.getAccount(), new AttentionCallback(this));
    }
}
