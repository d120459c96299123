/*
 * Result callback for an article operation such as a range or top change. On success it shows a
 * toast and adjusts local state according to the operation code; on failure it only shows a toast.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.ToastUtils;

class ArticleOperationCallback implements MobileApi.ResultCallback {
    final UserInfo userInfo;
    final ArticleEntity article;
    final int operation;
    final CircleArticleView owner;


    @Override
    public void onObjectResult(Object data) {
        ToastUtils.showLongRes(R.string.operation_success);
        // Code 7 sets IsPublic to "0" and redraws without moving the article.
        if (this.operation == 7) {
            this.article.setIsPublic("0");
            this.owner.adapter.notifyDataSetChanged();
            return;
        } else if (this.operation > 2) {
            this.owner.articles.remove(this.article);
            this.owner.articles.add(0, this.article);
            this.owner.adapter.notifyDataSetChanged();
            this.userInfo.MoBi = (this.userInfo.MoBi - Setting.rangeList.get(this.operation).getBeanNumber());
            ToolHelper.refreshMobileCircle(this.owner.context);
        }
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showLongRes(R.string.operation_fail);
    }


    ArticleOperationCallback(CircleArticleView owner, int operation, ArticleEntity article, UserInfo userInfo) {
        this.owner = owner;
        this.operation = operation;
        this.article = article;
        this.userInfo = userInfo;
    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onMessage(String msg) {
    }
}
