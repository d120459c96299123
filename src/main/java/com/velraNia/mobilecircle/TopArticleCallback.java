/*
 * Result handler for pin-range operations on an article. Every object result shows the success
 * toast. Type 7 marks the article as not public. Other types above 2 move it to the top and charge
 * the user. Types of 2 or below change nothing else.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.ToastUtils;

class TopArticleCallback implements MobileApi.ResultCallback {
    final ArticleListPage outer;
    final int type;
    final ArticleEntity article;
    final UserInfo user;

    TopArticleCallback(ArticleListPage articleListPage, int type, ArticleEntity articleEntity, UserInfo userInfo) {
        outer = articleListPage;
        this.type = type;
        article = articleEntity;
        user = userInfo;
    }

    public void onResult(String content) {

    }

    public void onObjectResult(Object result) {
        ToastUtils.showLongRes(R.string.operation_success);
        if (type == 7) {
            // Sets isPublic to "0" and redraws the list without reordering or charging.
            article.setIsPublic("0");
            outer.adapter.notifyDataSetChanged();
        } else if (type > 2) {
            // Removing and reinserting at index 0 moves the article to the top of the list.
            outer.articleList.remove(article);
            outer.articleList.add(0, article);
            outer.adapter.notifyDataSetChanged();
            // Deducts the cost stored at index type in Setting.rangeList, so that list needs an
            // entry at that index. For type 3, rangeList.get(3).getBeanNumber() is subtracted from
            // MoBi.
            user.MoBi -= Setting.rangeList.get(type).getBeanNumber();
            ToolHelper.refreshMobileCircle(outer.context);
        }
    }

    public void onFailure(String errorStr) {
        ToastUtils.showLongRes(R.string.operation_fail);
    }

    public void onMessage(String msg) {

    }
}
