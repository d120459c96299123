/*
 * Launches an app when tapped. The keyword it holds is the package name passed in by
 * showNotification, and it is handed to JsonParser.openApp along with the bubble's context.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class SearchKeywordClickListener implements android.view.View.OnClickListener {
    final NotifyBubbleView owner;
    final String keyword;

    SearchKeywordClickListener(NotifyBubbleView owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        JsonParser.openApp(owner.context, keyword);
    }
}
