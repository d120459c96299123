/*
 * Handles a tap on an article's video. It first raises ToolHelper.pendingFlag so that
 * ArticleOpenClickListener skips its next article open. It then either opens a window titled with
 * recreation_center for the current user or passes the URL to JsonParser.openVideo.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.R;
import com.miraria.data.UserInfo;

class VideoListClickListener2 implements View.OnClickListener {
    final String url;
    final ArticleListPage.ArticleAdapter owner;

    VideoListClickListener2(ArticleListPage.ArticleAdapter adapter, String videoUrl) {
        owner = adapter;
        url = videoUrl;
    }

    @Override
    public void onClick(View view) {
        ToolHelper.pendingFlag = true;
        if (url != null && url.endsWith("")) {
            UserInfo uinfo = Setting.getUserInfo(owner.outer.context);
            Launcher.getInstance(owner.outer.context)
                    .openWindow(new InviteWindowView(owner.outer.context, uinfo.UserName, ((Launcher) owner.outer.context).getWindowParams()), "MobileCricleVideoList", owner.outer.context.getString(R.string.recreation_center), "");
        } else {
            // A null URL reaches this branch and is passed to openVideo as it is.
            JsonParser.openVideo(owner.outer.context, url);
        }
    }
}
