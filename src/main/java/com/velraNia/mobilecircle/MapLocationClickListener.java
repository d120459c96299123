/*
 * Builds a map marker page URL from the article's latitude, longitude, poster name and location
 * text, and opens it as a web page in "nobar" mode.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.newmobiletool.JsonParser;

// Open map location
class MapLocationClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final ArticleEntity article;

    MapLocationClickListener(CircleArticleView.ArticleAdapter p, ArticleEntity a) { parent = p; article = a; }

    @Override
    public void onClick(View v) {
        StringBuilder sb = new StringBuilder("http://apis.map.qq.com/tools/poimarker?type=0&marker=coord:");
        // The coordinates are joined by a comma and each field ends with a semicolon, giving
        // coord:LAT,LNG;title:NAME;addr:LOCATION.
        sb.append(article.getLatitude()).append(",").append(article.getLongitude()).append(";");
        // The title uses the nickname and falls back to the user name when the nickname is null or
        // empty.
        sb.append("title:").append(TextUtils.isEmpty(article.getmNickName()) ? article.getmUserName() : article.getmNickName()).append(";addr:");
        sb.append(article.getLocation()).append("");
        String url = sb.toString();
        JsonParser.openWebPage(parent.outer.context, url, "nobar");
    }
}
