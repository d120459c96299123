/*
 * Result handler for deleting one reply. A result of 0 means success: the reply is removed from
 * the article, the reply count drops by one, and the reply view is hidden or redrawn. Any other
 * value shows the failure toast. Failures and messages are ignored.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.miraria.mobiletool.ToastUtils;

import java.util.List;

class ReplyDeleteCallback2 implements MobileApi.ResultCallback {
    final ReplyEventHandler handler;

    ReplyDeleteCallback2(ReplyEventHandler replyEventHandler) {
        handler = replyEventHandler;
    }

    public void onResult(String content) {

    }

    public void onObjectResult(Object data) {
        // The result must be an Integer, since it is cast and then compared with 0 after unboxing.
        Integer result = (Integer) data;

        if (result == 0) {
            ToastUtils.showLong(handler.outer.context.getString(R.string.reply_delete_success));
            List<Article2ReplyEntity> reply = handler.article.getmReplyList();
            reply.remove(handler.reply);
            handler.article.setReplyCount(handler.article.getReplyCount() - 1);
            // Clears the article's cached reply string, so it no longer reflects the removed
            // reply.
            handler.article.setStrReply("");
            // The view is hidden when no replies remain. Otherwise the adapter rebuilds it,
            // passing isLast through.
            if (reply.size() == 0) {
                handler.replyView.setVisibility(View.GONE);
            } else {
                handler.outer.adapter.showReplies(handler.replyView, handler.article, handler.isLast);
            }
        } else {
            ToastUtils.showLong(handler.outer.context.getString(R.string.reply_delete_fail));
        }

    }

    public void onFailure(String errorStr) {

    }

    public void onMessage(String msg) {

    }
}
