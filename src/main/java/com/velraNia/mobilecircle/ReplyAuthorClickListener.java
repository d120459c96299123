/*
 * Opens the card window of the reply's author in the launcher, titled with the personal homepage
 * string. Unlike ReplyUserClickListener2, it does not skip the current user, and the outer context
 * must be a Launcher for the cast.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;

// Adapter reply author click
class ReplyAuthorClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final Article2ReplyEntity reply;

    ReplyAuthorClickListener(CircleArticleView.ArticleAdapter p, Article2ReplyEntity r) {
        parent = p; reply = r;
    }

    @Override
    public void onClick(View v) {
        Launcher.getLauncher(parent.outer.context).openWindow(new MobileCircleCardView(parent.outer.context, reply.getmUserName(), ((Launcher) parent.outer.context).getWindowParams()), "FriendViewControl", parent.outer.context.getString(R.string.personal_homepage), "");
    }
}
