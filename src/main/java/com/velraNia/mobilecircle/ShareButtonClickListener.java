/*
 * Shares a link when the QR-code tile's button is tapped. If share text is present, it shares the
 * income page, fills the text into the share_income_text format and passes a ShareRevenueCallback.
 * Otherwise it shares the QR-code page with fixed texts and no callback.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import android.text.TextUtils;
import android.view.View;

import com.velraNia.R;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ShareButtonClickListener implements View.OnClickListener {
    final ShareQrCodeView owner;

    ShareButtonClickListener(ShareQrCodeView shareQrCodeView) {
        this.owner = shareQrCodeView;
    }

    @Override
    public void onClick(View v) {
        // ShareQrCodeView makes the same emptiness test when it picks which page to load.
        if (!TextUtils.isEmpty(owner.shareContent)) {
            ToolHelper.shareContent(owner.context5, JsonParser.buildUrl(owner.context5, Setting.hostOf("http://www.app-server.example/") + "api/makemoney/help/shareTwo.aspx"), owner.context5.getString(R.string.share_income_title), String.format(owner.context5.getString(R.string.share_income_text), owner.shareContent), "", new ShareRevenueCallback(this));// 分享收入
        } else {
            ToolHelper.shareContent(owner.context5, JsonParser.buildUrl(owner.context5, Setting.hostOf("http://www.app-server.example/") + "api/makemoney/help/qrcode.aspx"), owner.context5.getString(R.string.share_teacher_title), owner.context5.getString(R.string.share_teacher_text), "", null);
        }
    }
}
