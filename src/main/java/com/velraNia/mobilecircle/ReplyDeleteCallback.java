/*
 * Handles the server's answer to deleting a reply chosen through ReplyMenuListener, reading the
 * article, the reply, the text view and the praise flag from that listener. A result of 0 removes
 * the reply locally and refreshes the reply text. Any other code only shows a failure toast.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.miraria.mobiletool.ToastUtils;

import java.util.List;

// Callback for deleting a reply: updates the article's reply list and count
class ReplyDeleteCallback implements MobileApi.ResultCallback {
    final ReplyMenuListener parent;

    ReplyDeleteCallback(ReplyMenuListener p) { parent = p; }

    @Override
    public void onObjectResult(Object result) {
        // The result is unboxed from Integer, so a null result or a result of another type throws.
        int resultCode = (Integer) result;
        if (resultCode == 0) {
            ToastUtils.showLong(parent.owner.context.getString(R.string.reply_delete_success));
            List<Article2ReplyEntity> replys = parent.article.getmReplyList();
            replys.remove(parent.reply);
            // The count is lowered by one to match the removed list entry, so the count and the
            // list stay in step.
            parent.article.setReplyCount(parent.article.getReplyCount() - 1);
            parent.article.setStrReply("");
            // With no replies left the text view is hidden; otherwise the replies are bound again,
            // with hasPraise passed through to bindReplies.
            if (replys.size() == 0) {
                parent.textView.setVisibility(View.GONE);
            } else {
                parent.owner.adapter.bindReplies(parent.textView, parent.article, parent.hasPraise);
            }
        } else {
            ToastUtils.showLong(parent.owner.context.getString(R.string.reply_delete_fail));
        }
    }

    @Override
    public void onResult(String message) {

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onMessage(String msg) {

    }
}
