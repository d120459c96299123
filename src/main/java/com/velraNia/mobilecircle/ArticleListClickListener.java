/*
 * Opens UserCenterView keyed MyArticleListViewControl under the article_ofme title, or shows the
 * login tips when Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ArticleListClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    ArticleListClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (Setting.memberExpireDate()) {
            // openWindow goes through getLauncher, but the window params come from casting the
            // context, so the context must itself be a Launcher.
            Launcher.getLauncher(this.owner.context).openWindow(new UserCenterView(this.owner.context, ((Launcher) this.owner.context).getWindowParams()), "MyArticleListViewControl", this.owner.context.getString(R.string.article_ofme), "");
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
