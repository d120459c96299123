/*
 * Opens the personal homepage card of an article's author when the author area is tapped. Nothing
 * happens when the author is the current user, judged by exact string equality of the two user
 * names.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.ArticleEntity;

class ArticleAuthorClickListener implements View.OnClickListener {
    final ArticleEntity entity;
    final ArticleListPage.ArticleAdapter owner;

    ArticleAuthorClickListener(ArticleListPage.ArticleAdapter adapter, ArticleEntity articleEntity) {
        owner = adapter;
        entity = articleEntity;
    }

    @Override
    public void onClick(View view) {
        if (!owner.outer.userName.equals(entity.getmUserName())) {
            String appName = owner.outer.context.getString(R.string.personal_homepage);
            // The card is built for the article's user name. The context is cast to Launcher for
            // its window params, so it must be a Launcher or the cast throws.
            Launcher.getInstance(owner.outer.context)
                    .openWindow(new MobileCircleCardView(owner.outer.context, entity.getmUserName(), ((Launcher) owner.outer.context).getWindowParams()), "FriendViewControl", appName + "", "");
        }
    }
}
