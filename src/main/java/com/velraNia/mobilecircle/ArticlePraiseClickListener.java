/*
 * Toggles the current user's praise on an article in the list. It updates the entity and the row
 * immediately, then sends the change to the server. Only members may praise, and others get the
 * login prompt. The local change is always made before the request is sent, and the request's
 * callback is a PraiseCallback2.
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

class ArticlePraiseClickListener implements View.OnClickListener {
    final ArticleEntity entity;
    final ArticleListPage.ArticleAdapter owner;
    /**
     * The row's view holder, kept so the icon and likers text can be changed in place without
     * rebinding the adapter.
     */
    final ArticleListPage.ArticleAdapter.ArticleViewHolder holder;

    ArticlePraiseClickListener(ArticleListPage.ArticleAdapter adapter, ArticleEntity articleEntity, ArticleListPage.ArticleAdapter.ArticleViewHolder vh) {
        owner = adapter;
        entity = articleEntity;
        holder = vh;
    }

    @Override
    public void onClick(View view) {
        boolean isVip = Setting.memberExpireDate();
        if (isVip) {
            String state = "";
            UserInfo userInfo = Setting.getUserInfo(owner.outer.context);
            Article2praisedEntity praised = new Article2praisedEntity();
            praised.setmUserName(userInfo.UserName);
            praised.setmUserNick(userInfo.NickName);
            // Any value other than "0" counts as praised, so this branch removes the praise. For
            // example, a count of 5 becomes 4 and the user's entry leaves the praised list.
            if (!"0".equals(entity.getmIsPraised())) {
                entity.setmIsPraised("0");
                entity.setPraisedCount(entity.getPraisedCount() - 1);
                holder.goodIcon.setImageResource(R.drawable.good_normal);
                // The break right after remove ends the loop before the iterator is used again,
                // which avoids a ConcurrentModificationException. Only the first entry with a
                // matching user name is removed.
                for (Article2praisedEntity item : entity.getmPraisedList()) {
                    if (item.getmUserName().equals(userInfo.UserName)) {
                        entity.getmPraisedList().remove(item);
                        break;
                    }
                }
            } else {
                // The new entry carries the user name and nickname read from UserInfo above, so
                // showPraisedNames can list the user right away.
                entity.getmPraisedList().add(praised);
                state = "";
                entity.setmIsPraised("1");
                holder.goodIcon.setImageResource(R.drawable.good_pressed);
                entity.setPraisedCount(entity.getPraisedCount() + 1);
            }
            // StrPraised is cleared after every toggle, whichever way it went.
            entity.setStrPraised("");
            // With no likers left the likers line is hidden. Otherwise its names are redrawn from
            // the updated list.
            if (entity.getmPraisedList() == null || entity.getmPraisedList().size() == 0) {
                holder.likersText.setVisibility(View.GONE);
            } else {
                owner.outer.showPraisedNames(holder.likersText, entity);
            }
            final String userName = Setting.getUserInfo(owner.outer.context).UserName;
            // The user name is read from Setting again for the request. state stays "" on both
            // branches.
            MobileApi.operateArticle(owner.outer.context, userName, entity.getmID(), 1, state, "", new PraiseCallback2(this));

        } else {
            ToolHelper.showLoginTips(owner.outer.context);
        }
    }
}
