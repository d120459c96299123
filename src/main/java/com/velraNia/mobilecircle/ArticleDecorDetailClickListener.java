/*
 * Opens the theme detail window for the decoration item linked to an article. The info ID and a
 * flag are packed into an Intent, which is handed to the ThemeDetailView constructor instead of
 * being started as an activity.
 */
package com.velraNia.mobilecircle;

import android.content.Intent;
import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.ArticleEntity;

class ArticleDecorDetailClickListener implements View.OnClickListener {
    final ArticleEntity entity;
    final ArticleListPage.ArticleAdapter owner;

    ArticleDecorDetailClickListener(ArticleListPage.ArticleAdapter adapter, ArticleEntity articleEntity) {
        owner = adapter;
        entity = articleEntity;
    }

    @Override
    public void onClick(View view) {
        String infoid = entity.getmInfoID();
        // An article with no info ID ignores the tap entirely.
        if (infoid != null) {
            Intent intent = new Intent();
            intent.putExtra("DECORDETAIL_ID", infoid);
            // DECORDETAIL_BACKCENTER is always false for windows opened from this list.
            intent.putExtra("DECORDETAIL_BACKCENTER", false);
            // The title comes from the publish_dynamic string. The context must be a Launcher for
            // both casts below.
            String appName = owner.outer.context.getString(R.string.publish_dynamic);
            ((Launcher) owner.outer.context).openWindow(
                    new ThemeDetailView(owner.outer.context, ((Launcher) owner.outer.context).getWindowParams(), intent),
                    "MobileDecorThemeDetail",
                    appName
                            + "", "");
        }
    }
}
