/*
 * Simulates a tap on the play button of the list row at child index 1, but only when the current
 * article's info type parses to 3 or 6.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.ListView;

import com.miraria.mobiletool.StringUtils2;

// Auto-plays the first video row of a video article
class AutoPlayRunnable implements Runnable {
    final CircleArticleView owner;

    AutoPlayRunnable(CircleArticleView v) { owner = v; }

    @Override
    public void run() {
        int innerType = StringUtils2.toInt(owner.article.getmInfoType());
        if (innerType == 3
                || innerType == 6) {
            // Child index 1 is the second child view, so at least two children must be laid out;
            // with fewer, nothing happens.
            if (owner.listView.getRefreshableView().getChildCount() > 1) {
                View view = owner.listView.getRefreshableView().getChildAt(1);
                if (view != null) {
                    // The tag is cast to VideoHolder, so a row tagged with another holder type
                    // throws ClassCastException.
                    CircleArticleView.ArticleAdapter.VideoHolder viewHolder = (CircleArticleView.ArticleAdapter.VideoHolder) view.getTag();
                    if (viewHolder != null && viewHolder.player != null) {
                        viewHolder.player.playButton.performClick();
                    }
                }
            }
        }
    }
}
