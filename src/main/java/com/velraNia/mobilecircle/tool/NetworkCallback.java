/*
 * Callback for an XML network request. On success it reads an "icon" image address and a "url"
 * link, shows a banner dialog through ToolHelper when both are non-empty, and stores
 * "showFristStartBanner" as "true". Start and error notifications are ignored.
 */
package com.velraNia.mobilecircle.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.Setting;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

/*******
 * 网络请求回调接口
 */
final class NetworkCallback implements NetworkUtils.Callback2<XmlDom> {
    final Context context;

    NetworkCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFinish(String url) {
        // On finish, lockWallpaper is reset to the empty string.
        Setting.lockWallpaper = "";
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onSuccess(XmlDom xml, String url) {
        if (xml != null) {
            String _lb_des = StringUtils2.normalize(xml.text("icon"));// 获取图片地址
            String _strurl = StringUtils2.normalize(xml.text("url"));// 获取链接地址

            // The banner needs both the image address and the link; if either is empty, no dialog
            // is shown.
            if ((!TextUtils.isEmpty(_lb_des)) && (!TextUtils.isEmpty(_strurl))) {
                ToolHelper.showBannerDialog(this.context, _strurl, _lb_des);
            }
            // The flag is written for any non-null response, even when no banner was shown.
            Setting.putString(this.context, "showFristStartBanner", "true");
        }
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum failType, String url,
                        String message) {
    }
}
