/*
 * Unfollow result handler. It updates the article's relationship code locally and then refreshes
 * the friends and fans data.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.AttentationResultEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.mobiletool.ToastUtils;

class CancelAttentionCallback3 implements MobileApi.ResultCallback {
    final ArticleListPage outer;
    final ArticleEntity article;

    CancelAttentionCallback3(ArticleListPage articleListPage, ArticleEntity articleEntity) {
        outer = articleListPage;
        article = articleEntity;
    }

    public void onResult(String content) {

    }

    public void onObjectResult(Object result) {
        // Success is read by turning getSuccess() into a string and comparing it with "1". Any
        // other value leaves everything unchanged and shows no toast.
        String data = "" + ((AttentationResultEntity) result).getSuccess();
        if ("1".equals(data)) {
            ToastUtils.showLong(outer.context, outer.context.getString(R.string.cancle_attention_success));
            // Maps 3 to 2 and 1 to 4. Both targets are values that ArticleEventHandler routes to
            // follow, and other codes are left as they are.
            if (article.getmRelationship().equals("3")) {
                article.setmRelationship("2");
            } else if (article.getmRelationship().equals("1")) {
                article.setmRelationship("4");
            }
            ToolHelper.refreshFriendsAndFans(outer.context);
        }
    }

    public void onFailure(String errorStr) {

    }

    public void onMessage(String msg) {

    }
}
