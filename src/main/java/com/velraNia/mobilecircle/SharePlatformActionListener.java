/*
 * ShareSDK parameter callback that adjusts the share content for each platform before sending. The
 * title and text depend on the platform name, and every link gets the platform name appended as a
 * type parameter.
 */
package com.velraNia.mobilecircle;

import android.app.Activity;

import cn.sharesdk.framework.Platform;

import com.velraNia.R;
import com.ixrinix.onekeyshare.ShareParamsCallback;

class SharePlatformActionListener implements ShareParamsCallback {
    final Activity activity;
    final String title;
    final String url;
    final CircleArticleView owner;

    @Override
    public void onShare(Platform plat, final Platform.ShareParams params) {
        if ("WechatMoments".equals(plat.getName())) {
            params.setTitle(title);
        } else if ("SinaWeibo".equals(plat.getName())) {
            // For SinaWeibo the text is the title followed directly by the URL, and the title
            // becomes the generic share string.
            params.setText(title + url); // 微博以标题加链接作为内容
            params.setTitle(activity.getString(R.string.share));
        } else {
            params.setTitle(activity.getString(R.string.share));
        }
        // 链接附带当前分享平台类型
        params.setUrl(url
                + "&type=" + plat.getName());
        // All three links append with "&", so url must already carry a query string; for example,
        // ...?id=5 becomes ...?id=5&type=WechatMoments.
        params.setSiteUrl(url
                + "&type=" + plat.getName());
        params.setTitleUrl(url
                + "&type=" + plat.getName());
    }

    SharePlatformActionListener(CircleArticleView owner, String title, String url, Activity activity) {
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.activity = activity;
    }
}
