/*
 * Handles the server result after a reply is submitted on the article list page. A non-null ID
 * turns the sent text into a reply entity at the front of the target article's reply list, and
 * then the replies are redrawn. It reads the page's targetArticle, replyToName and replyToNick
 * when the result arrives, so those must still describe the reply that was sent.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.miraria.data.UserInfo;

import java.util.List;

class ReplySubmitListener implements MobileApi.ResultCallback {
    final String content;
    final MyTextViewEx textView;
    final ArticleListPage owner;

    ReplySubmitListener(ArticleListPage page, String text, MyTextViewEx tv) {
        owner = page;
        content = text;
        textView = tv;
    }

    @Override
    public void onObjectResult(Object data) {
        // data must be a String or null, because any other type throws ClassCastException here. A
        // null ID leaves the list untouched.
        String id = (String) data;
        if (id != null) {
            List<Article2ReplyEntity> list = owner.targetArticle.getmReplyList();
            Article2ReplyEntity reply = new Article2ReplyEntity();
            UserInfo userInfo = Setting.getUserInfo(owner.context);
            reply.setmContent(content);
            reply.setmID(id);
            reply.setmUserName(userInfo.UserName);
            reply.setmUserNick(userInfo.NickName);
            reply.setToUserName(owner.replyToName);
            reply.setToUserNick(owner.replyToNick);
            // Index 0 puts the new reply ahead of all older replies.
            list.add(0, reply);
            owner.targetArticle.setStrReply("");
            // hasPraised is true only when the praised list exists and has at least one entry. It
            // is passed on to showReplies.
            boolean hasPraised = owner.targetArticle.getmPraisedList() != null && owner.targetArticle.getmPraisedList().size() > 0;
            owner.adapter.showReplies(textView, owner.targetArticle, hasPraised);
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
}
