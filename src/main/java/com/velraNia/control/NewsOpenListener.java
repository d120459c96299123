/*
 * Handles a tap on a news popup's text. It opens the item's link, closes the popup through the
 * Launcher and schedules the next queued item.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;

class NewsOpenListener implements View.OnClickListener {
    final NewsPopup owner;
    final Context context;

    NewsOpenListener(NewsPopup newsPopup, Context context) {
        this.owner = newsPopup;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // link is the value copied from the news item when the popup was built.
        JsonParser.openLink(this.context, this.owner.link);
        if (Launcher.getInstance(this.context) != null) {
            Launcher.getInstance(this.context).removePopup(this.owner, 1);
        }
        this.owner.scheduleDismiss();
    }
}
