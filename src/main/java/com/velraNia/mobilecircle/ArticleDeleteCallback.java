/*
 * Completion callback for deleting an article. On an object result it removes the article from the
 * owner's list, redraws the adapter, shows a success toast and asks ToolHelper to update the reply
 * detail and circle screens.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.mobiletool.ToastUtils;

class ArticleDeleteCallback implements MobileApi.ResultCallback {
    final ArticleDeleteConfirmListener parent;

    @Override
    public void onObjectResult(Object data) {
        // The owner and the article come from the confirm listener that created this callback, so
        // they are the ones the user confirmed.
        this.parent.owner.articles.remove(this.parent.article);
        this.parent.owner.adapter.notifyDataSetChanged();
        ToastUtils.showLongRes(R.string.delete_success);
        ToolHelper.refreshReplyDetail(this.parent.owner.context);
        ToolHelper.sendArticleToCircle(this.parent.owner.context, this.parent.article);
    }


    ArticleDeleteCallback(ArticleDeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onMessage(String msg) {
    }
}
