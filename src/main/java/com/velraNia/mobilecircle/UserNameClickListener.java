/*
 * Opens the card window of the article's poster through the launcher, titled with the personal
 * homepage string. It behaves like UserAvatarClickListener and opens the card even for the current
 * user's own articles.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.ArticleEntity;

// User name click to personal homepage
class UserNameClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final ArticleEntity article;

    UserNameClickListener(CircleArticleView.ArticleAdapter p, ArticleEntity a) {
        parent = p; article = a;
    }

    @Override
    public void onClick(View v) {
        Launcher.getLauncher(parent.outer.context).openWindow(new MobileCircleCardView(parent.outer.context, article.getmUserName(), ((Launcher) parent.outer.context).getWindowParams()), "FriendViewControl", parent.outer.context.getString(R.string.personal_homepage), "");
    }
}
