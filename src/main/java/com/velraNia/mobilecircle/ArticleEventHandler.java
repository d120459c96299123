/*
 * Routes EventPool events fired from one article's menu to ArticleListPage actions. The event
 * type's string form picks the branch, and unknown types are ignored. Follow, unfollow and delete
 * only hand off to the page. The chat, pin and wallpaper branches build their own arguments from
 * the article before calling out.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.QQUserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.download.DownLoadService;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.Article2FileEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.ToastUtils;

import java.util.List;

class ArticleEventHandler extends EventPool.EventListener {
    final ArticleListPage outer;
    final ArticleEntity article;

    /**
     * EventListener is an inner class of EventPool, so the qualified eventPool.super() call binds
     * this listener to that pool instance.
     */
    ArticleEventHandler(ArticleListPage articleListPage, EventPool eventPool, ArticleEntity articleEntity) {
        eventPool.super();
        outer = articleListPage;
        article = articleEntity;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String type = event.getType().toString();
        if (type.equals("DeleteArticle")) {
            outer.confirmDelete(article);
        } else if (type.equals("Attention")) {
            // Relationship "4" or "2" takes the follow path and "3" or "1" takes the
            // confirm-unfollow path. Any other value, or none, does nothing. After a successful
            // unfollow, CancelAttentionCallback3 rewrites 3 to 2 and 1 to 4, so the next tap here
            // follows again.
            if (article.getmRelationship().equals("4") || article.getmRelationship().equals("2")) {
                outer.followUser(article);
            } else if (article.getmRelationship().equals("3") || article.getmRelationship().equals("1")) {
                outer.confirmUnfollow(article);
            }
        } else if (type.equals("Message")) {
            // Chat opens only for a named author who is not the signed-in user. The chat target is
            // built from the author's name, nickname and head image.
            if (!TextUtils.isEmpty(article.getmUserName()) && !Setting.getUserInfo(outer.context).UserName.equals(article.getmUserName())) {
                QQUserInfo qqUserInfo = new QQUserInfo();
                qqUserInfo.setUserName(article.getmUserName());
                if (!TextUtils.isEmpty(article.getmUserName())) {
                    qqUserInfo.setNickName(article.getmNickName());
                }
                qqUserInfo.setHeadImg(article.getmHeadImg());
                // Guards against a missing context or Launcher before opening the chat window.
                if (outer.context != null && Launcher.getInstance(outer.context) != null) {
                    Launcher.getInstance(outer.context).openChat(Setting.chatUserName, qqUserInfo);
                }
            }
        } else if (type.equals("CANCELTOP")) {
            outer.buyRange(article, 7);
        } else if (type.equals("wallpaper_instructions")) {
            // A MemberType below 4 stops here with a purchase prompt. Yes opens the charge page
            // and No cancels the dialog.
            if (Setting.getUserInfo(outer.context).MemberType < 4) {
                new CustomAlertDialog(outer.context)
                        .setTitle(outer.context.getString(R.string.Alarm))
                        .setMessage(outer.context.getString(R.string.notuser_tips))
                        .setIcon(R.drawable.icon_question)
                        .setConfirm(outer.context.getString(R.string.yes), new BuyMembersDialogListener(this))
                        .setCancel(outer.context.getString(R.string.no), new CancelBuyDialogListener(this))
                        .show();
                return;
            }
            // Precondition: the article's file list must hold at least two entries, because get(0)
            // and get(1) are both read unconditionally.
            List<Article2FileEntity> files = article.getmFileList();
            String diypath = files.get(0).getmUrl();
            String url = files.get(1).getmUrl();
            // Picks which file to play. With files [a.mp4, b.jpg] the url becomes a.mp4. With
            // [a.jpg, b.mp4] it stays b.mp4, the second file's url.
            if (diypath != null && diypath.contains(".mp4")) {
                url = diypath;
            }

            // When a download for the same url is already in progress, the code shows a toast
            // instead of opening the video.
            if (DownLoadService.isDownloading(url)) {
                ToastUtils.showLong(outer.context, outer.context.getString(R.string.comm_downloading));
                return;
            }

            if (com.ixrinix.Setting.isLoggedIn()) {
                outer.openVideo(url);
            } else {
                ToolHelper.showLoginTips(outer.context);
            }
        }
    }
}
