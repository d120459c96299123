/*
 * Share button handler of a news popup. It passes the popup's title, link, content and image URL
 * to NewsPopup.shareNews.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

class NewsShareListener implements View.OnClickListener {
    final NewsPopup owner;
    final Context context;

    NewsShareListener(NewsPopup newsPopup, Context context) {
        this.owner = newsPopup;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        NewsPopup.shareNews(this.context, this.owner.title, this.owner.link, this.owner.content, this.owner.imageUrl);
    }
}
