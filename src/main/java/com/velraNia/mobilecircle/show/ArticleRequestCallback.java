/*
 * Receives MobileApi results for an ArticleGridView and routes them to its handler, refresh view
 * and page counter.
 */
package com.velraNia.mobilecircle.show;

import android.os.Message;

import com.velraNia.mobilecircle.api.MobileApi;

class ArticleRequestCallback implements MobileApi.ResultCallback {
    final ArticleGridView owner;

    ArticleRequestCallback(ArticleGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {

    }

    /**
     * Sends the data as message 9909, so ArticleHandler applies it on its own thread and not the
     * caller's.
     */
    @Override
    public void onObjectResult(Object data) {
        Message msg = owner.handler.obtainMessage(9909, data);
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onMessage(String message) {
        if (owner.refreshView != null)
            owner.refreshView.onRefreshComplete();
    }

    /**
     * For example, a failed page 3 leaves page at 2, so the next pull-up asks for 3 again; page 0
     * stays 0.
     */
    @Override
    public void onFailure(String message) {
        if (owner.page != 0){
            owner.page--;
        }
    }
}
