/*
 * Fills in share parameters for each target platform when a shared article link is posted. It tags
 * every platform's link with its name.
 */
package com.velraNia.mobilecircle;

import android.app.Activity;

import cn.sharesdk.framework.Platform;

import com.velraNia.R;
import com.ixrinix.onekeyshare.ShareParamsCallback;

class ShareParamsSetter implements ShareParamsCallback {
    final ArticleListPage outer;
    final String titleText;
    final String shareUrl;
    final Activity activity;

    ShareParamsSetter(ArticleListPage articleListPage, String titleText, String shareUrl, Activity activity) {
        outer = articleListPage;
        this.titleText = titleText;
        this.shareUrl = shareUrl;
        this.activity = activity;
    }

    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        // The platform named WechatMoments uses the article title. SinaWeibo gets the title with
        // the url appended directly as its text. All others get the generic share title.
        if ("WechatMoments".equals(platform.getName())) {
            shareParams.setTitle(titleText);
        } else if ("SinaWeibo".equals(platform.getName())) {
            shareParams.setText(titleText + shareUrl);
            shareParams.setTitle(activity.getString(R.string.share));
        } else {
            shareParams.setTitle(activity.getString(R.string.share));
        }
        // Appends "&type=" and the platform name, which assumes shareUrl already has a query
        // string. For example, "...?id=5" becomes "...?id=5&type=SinaWeibo".
        shareParams.setUrl(shareUrl + "&type=" + platform.getName());
        shareParams.setSiteUrl(shareUrl + "&type=" + platform.getName());
        shareParams.setTitleUrl(shareUrl + "&type=" + platform.getName());
    }
}
