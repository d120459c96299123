/*
 * Opens the personal homepage card of the user a reply was addressed to, using the reply's to-user
 * name rather than its author's.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;

class ReplyTargetClickListener implements View.OnClickListener {
    final Article2ReplyEntity reply;
    final ArticleListPage.ArticleAdapter owner;

    ReplyTargetClickListener(ArticleListPage.ArticleAdapter adapter, Article2ReplyEntity replyEntity) {
        owner = adapter;
        reply = replyEntity;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored when the addressed user is the current user. The context must be a
        // Launcher for the window params cast below.
        if (!owner.outer.userName.equals(reply.getToUserName())) {
            String appName = owner.outer.context.getString(R.string.personal_homepage);
            Launcher.getInstance(owner.outer.context)
                    .openWindow(new MobileCircleCardView(owner.outer.context, reply.getToUserName(), ((Launcher) owner.outer.context).getWindowParams()), "FriendViewControl", appName + "", "");
        }
    }
}
