/*
 * Result handler for an article delete request. Any object result counts as success: the article
 * is removed from the page's list, the adapter is refreshed and a toast is shown. Failures and
 * messages are silent.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.ToastUtils;

class DeleteArticleCallback implements MobileApi.ResultCallback {
    final DeleteArticleConfirmListener handler;

    DeleteArticleCallback(DeleteArticleConfirmListener deleteArticleConfirmListener) {
        handler = deleteArticleConfirmListener;
    }

    public void onResult(String content) {

    }

    public void onObjectResult(Object result) {
        handler.outer.articleList.remove(handler.article);
        handler.outer.adapter.notifyDataSetChanged();
        ToastUtils.showLongRes(R.string.delete_success);
    }

    public void onFailure(String errorStr) {

    }

    public void onMessage(String msg) {

    }
}
