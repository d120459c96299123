/*
 * Opens the article of one AboutMe entry when its view is clicked, finding the launcher through
 * the context of the adapter's outer view.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.AboutMe;

class ArticleClickListener implements View.OnClickListener {

    /**
     * Adapter whose outer view supplies the context used to look up the launcher.
     */
    final AboutMeListView.AboutMeAdapter parent;
    final AboutMe aboutMe;

    ArticleClickListener(AboutMeListView.AboutMeAdapter parent, AboutMe aboutMe) {
        this.parent = parent;
        this.aboutMe = aboutMe;
    }


    @Override
    public void onClick(View view) {
        Launcher.getLauncher(parent.outer.context).openArticle(aboutMe.getArticleId());
    }
}
