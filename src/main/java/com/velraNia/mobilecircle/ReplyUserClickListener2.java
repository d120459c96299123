/*
 * Opens the card window of the reply's addressee through the launcher, titled with the personal
 * homepage string, and casts the outer context to Launcher.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;

// Opens the homepage of the reply's addressee unless it is the current user
class ReplyUserClickListener2 implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final Article2ReplyEntity reply;

    ReplyUserClickListener2(CircleArticleView.ArticleAdapter p, Article2ReplyEntity r) {
        parent = p; reply = r;
    }

    @Override
    public void onClick(View v) {
        // When the addressee's name equals the current user's name, nothing opens, so clicking a
        // reply addressed to oneself does nothing.
        if (!Setting.getUserInfo(parent.outer.context).UserName.equals(reply.getToUserName())) {
            Launcher.getLauncher(parent.outer.context).openWindow(new MobileCircleCardView(parent.outer.context, reply.getToUserName(), ((Launcher) parent.outer.context).getWindowParams()), "FriendViewControl", parent.outer.context.getString(R.string.personal_homepage), "");
        }
    }
}
