/*
 * Toggles the current user's praise on an article right away, in the local model and in the row's
 * views, then reports the operation to the server. The local state changes before the request and
 * PraiseCallback ignores the reply, so a failed request leaves the row showing the new state. When
 * Setting.memberExpireDate() returns false, only a login tip is shown.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Article2praisedEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.data.UserInfo;

// Praise button click: toggles the praise locally and reports it
class PraiseClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final ArticleEntity article;
    final CircleArticleView.ArticleAdapter.ArticleViewHolder holder;

    PraiseClickListener(CircleArticleView.ArticleAdapter p, ArticleEntity a, CircleArticleView.ArticleAdapter.ArticleViewHolder h) {
        parent = p; article = a; holder = h;
    }

    @Override
    public void onClick(View v) {
        if (Setting.memberExpireDate()) {
            String strType = "";
            UserInfo userInfo = Setting.getUserInfo(parent.outer.context);
            Article2praisedEntity praise = new Article2praisedEntity();
            praise.setmUserName(userInfo.UserName);
            praise.setmUserNick(userInfo.NickName);
            // Any value other than "0", including null, counts as praised and is undone. For
            // example, a count of 5 becomes 4 in this branch, or 6 in the other branch.
            if (!"0".equals(article.getmIsPraised())) {
                article.setmIsPraised("0");
                article.setPraisedCount(article.getPraisedCount() - 1);
                holder.goodView.setImageResource(R.drawable.good_normal);
                // Only the first entry with the user's name is removed. The break is needed
                // because removing from an ArrayList inside a for-each loop would throw
                // ConcurrentModificationException on the next iteration.
                for (Article2praisedEntity temp : article.getmPraisedList()) {
                    if (temp.getmUserName().equals(userInfo.UserName)) {
                        article.getmPraisedList().remove(temp);
                        break;
                    }
                }
            } else {
                // The new entry carries the current user's name and nickname, so the praise row
                // can show it without a reload.
                article.getmPraisedList().add(praise);
                strType = "";
                article.setmIsPraised("1");
                holder.goodView.setImageResource(R.drawable.good_pressed);
                article.setPraisedCount(article.getPraisedCount() + 1);
            }
            article.setStrPraised("");
            // An empty praise list hides the praise row; otherwise the row is rebuilt from the
            // updated list.
            if (article.getmPraisedList() == null || article.getmPraisedList().size() == 0) {
                holder.praisedView.setVisibility(View.GONE);
            } else {
                parent.outer.bindPraised(holder.praisedView, article);
            }
            String whoUser = Setting.getUserInfo(parent.outer.context).UserName;
            // Operation type 1 is sent with the article id and the current user's name for both
            // praise and unpraise.
            MobileApi.operateArticle(parent.outer.context, whoUser, article.getmID(), 1, strType, "", new PraiseCallback(this));
        } else {
            ToolHelper.showLoginTips(parent.outer.context);
        }
    }
}
