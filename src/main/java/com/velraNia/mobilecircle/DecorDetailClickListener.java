/*
 * Opens a theme detail window in the launcher for the article's info id, passing the id and a
 * false back-center flag as intent extras.
 */
package com.velraNia.mobilecircle;

import android.content.Intent;
import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.ArticleEntity;

// Open theme detail from article
class DecorDetailClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final ArticleEntity article;

    DecorDetailClickListener(CircleArticleView.ArticleAdapter p, ArticleEntity a) {
        parent = p; article = a;
    }

    @Override
    public void onClick(View v) {
        // Without an info id the click does nothing.
        if (article.getmInfoID() != null) {
            // The outer context is cast to Launcher below, so this listener only works when that
            // context is a Launcher.
            Intent intent = new Intent();
            intent.putExtra("DECORDETAIL_ID", article.getmInfoID());
            intent.putExtra("DECORDETAIL_BACKCENTER", false);
            ((Launcher) parent.outer.context).openWindow(new ThemeDetailView(parent.outer.context, ((Launcher) parent.outer.context).getWindowParams(), intent), "MobileDecorThemeDetail", parent.outer.context.getString(R.string.publish_dynamic), "");
        }
    }
}
