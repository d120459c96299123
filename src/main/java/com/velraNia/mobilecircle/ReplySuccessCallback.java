/*
 * Callback for posting a reply. When the server returns the new reply id, it builds a local reply
 * from the typed content, the current user and the owner's target name and nick, then redraws that
 * article's replies without reloading.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.miraria.data.UserInfo;

import java.util.List;

class ReplySuccessCallback implements MobileApi.ResultCallback {
    final MyTextViewEx textView;
    final String content;
    final CircleArticleView owner;

    // 添加评论
    @Override
    public void onObjectResult(Object data) {
        String replyId = (String) data;
        // A null id means no reply was created, so nothing changes.
        if (replyId != null) {
            // replyArticle and the reply target are read from the owner when the answer arrives,
            // not when the request was sent, so they must still refer to the same article.
            List<Article2ReplyEntity> replyList = this.owner.replyArticle.getmReplyList();
            Article2ReplyEntity reply = new Article2ReplyEntity();
            UserInfo user = Setting.getUserInfo(this.owner.context);
            reply.setmContent(this.content);
            reply.setmID(replyId);
            reply.setmUserName(user.UserName);
            reply.setmUserNick(user.NickName);
            reply.setToUserName(this.owner.replyTargetName);
            reply.setToUserNick(this.owner.replyTargetNick);
            // Inserted at index 0 so the new reply is listed first; the article's draft reply text
            // is cleared afterwards.
            replyList.add(0, reply);
            this.owner.replyArticle.setStrReply("");
            // The last argument tells bindReplies whether the article has at least one praise.
            this.owner.adapter.bindReplies(this.textView, this.owner.replyArticle,
                    (this.owner.replyArticle.getmPraisedList() != null) && (this.owner.replyArticle.getmPraisedList().size() > 0));// 刷新点赞评论
        }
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

    ReplySuccessCallback(CircleArticleView owner, String content, MyTextViewEx textView) {
        this.owner = owner;
        this.content = content;
        this.textView = textView;
    }
}
