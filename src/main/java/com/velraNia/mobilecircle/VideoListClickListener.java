/*
 * Chooses between opening the launcher's video list window for the current user and passing the
 * stored url to JsonParser.openUrl.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;

// Opens the video list or the given link
class VideoListClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final String url;

    VideoListClickListener(CircleArticleView.ArticleAdapter p, String u) { parent = p; url = u; }

    @Override
    public void onClick(View v) {
        if (url != null && url.endsWith("")) {
            // The window is built for the current user's name and titled with the recreation
            // center string; the url itself is not passed to it.
            Launcher.getLauncher(parent.outer.context).openWindow(new InviteWindowView(parent.outer.context, Setting.getUserInfo(parent.outer.context).UserName, ((Launcher) parent.outer.context).getWindowParams()), "MobileCricleVideoList", parent.outer.context.getString(R.string.recreation_center), "");
        } else {
            JsonParser.openUrl(parent.outer.context, url);
        }
    }
}
