/*
 * Routes a tap on an article's action button. Members get a menu and everyone else gets the login
 * prompt. Another user's article brings up the article menu, and the current user's own article
 * brings up the range menu. In both cases the tapped view's location is stored before the menu is
 * shown.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ArticleActionClickListener2 implements View.OnClickListener {
    final ArticleEntity entity;
    final ArticleListPage.ArticleAdapter owner;

    ArticleActionClickListener2(ArticleListPage.ArticleAdapter adapter, ArticleEntity articleEntity) {
        owner = adapter;
        entity = articleEntity;
    }

    @Override
    public void onClick(View view) {
        // Setting.memberExpireDate() is the gate here. When it is false, the login tips are the
        // only thing shown.
        if (Setting.memberExpireDate()) {
            String userName = Setting.getUserInfo(owner.outer.context).UserName;
            if (!userName.equals(entity.getmUserName())) {
                owner.outer.storeViewLocation(view);
                owner.outer.showArticleMenu(entity);

            } else {
                owner.outer.storeViewLocation(view);
                owner.outer.showRangeMenu(entity);
            }
        } else {
            ToolHelper.showLoginTips(owner.outer.context);
        }
    }
}
