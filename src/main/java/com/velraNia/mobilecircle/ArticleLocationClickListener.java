/*
 * Builds a map marker web address for the place an article was posted from and opens it in the
 * app.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.newmobiletool.JsonParser;

class ArticleLocationClickListener implements View.OnClickListener {
    final ArticleEntity entity;
    final ArticleListPage.ArticleAdapter owner;

    ArticleLocationClickListener(ArticleListPage.ArticleAdapter adapter, ArticleEntity articleEntity) {
        owner = adapter;
        entity = articleEntity;
    }

    @Override
    public void onClick(View view) {
        // The title falls back to the user name when the nickname is empty. For example, nickname
        // "" and user name "u1" give ";title:u1". Coordinates are joined as latitude,longitude,
        // for example "coord:39.9,116.4".
        String opl = "http://apis.map.qq.com/tools/poimarker?type=0&marker=coord:"
                + entity.getLatitude() + "," + entity.getLongitude() + ";title:"
                + (TextUtils.isEmpty(entity.getmNickName()) ? entity.getmUserName() : entity.getmNickName())
                + ";addr:" + entity.getLocation() + "";
        // The "nobar" mode string is passed to JsonParser.openUrl unchanged.
        JsonParser.openUrl(owner.outer.context, opl, "nobar");
    }
}
