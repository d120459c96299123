/*
 * More-news button handler of a news popup. It delegates entirely to JsonParser.openMoreNews and
 * leaves the popup and the news queue untouched.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class NewsMoreListener implements View.OnClickListener {
    final NewsPopup owner;
    final Context context;

    NewsMoreListener(NewsPopup newsPopup, Context context) {
        this.owner = newsPopup;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        JsonParser.openMoreNews(this.context);
    }
}
