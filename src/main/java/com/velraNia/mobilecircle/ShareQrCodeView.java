/*
 * Builds a tile that shows a server web page filling the tile, with a red share button laid over
 * its lower part. Whether shareContent is empty decides both the page loaded here and what
 * ShareButtonClickListener shares, and that listener reads shareContent and context5 directly.
 * resize repeats the constructor's geometry so the page and button follow the tile.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.WebPanel;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.FontedTextView;

public class ShareQrCodeView extends BaseTileView {

    @SuppressWarnings("ResourceType")
    public ShareQrCodeView(Context context, AbsoluteLayout.LayoutParams layoutParams, String shareContent) {
        super(context);
        context5 = context;
        this.shareContent = shareContent;
        // The panel fills the tile from 0,0; the button is added after it and so comes later among
        // the children.
        webContainer = new WebPanel(context5, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0), "");
        this.addView(webContainer);
        webContainer.bringToFront();

        if (!TextUtils.isEmpty(shareContent)) {
            webContainer.webView.loadUrl(JsonParser.buildUrl(context5, Setting.hostOf("http://www.app-server.example/") + "api/makemoney/help/shareOne.aspx"));
        } else {
            webContainer.webView.loadUrl(JsonParser.buildUrl(context5, Setting.hostOf("http://www.app-server.example/") + "api/makemoney/help/qrcode.aspx"));
        }


        //分享按钮
        shareButton = new FontedTextView(context5);
        shareButton.setTextColor(Color.parseColor("#ffffff"));
        shareButton.setBackgroundResource(R.drawable.bg_btn_circle_red);
        shareButton.setGravity(Gravity.CENTER);
        shareButton.setTextSize(Setting.scaleSize(20));
        shareButton.setText(context5.getString(R.string.share_friend_button));
        // The button is the tile width less Setting.marginWidth wide and Setting.itemHeight tall,
        // at x Setting.iconSize and y the tile height less Setting.bottomOffset. For example, a
        // 720 by 1000 tile with marginWidth 80, itemHeight 90, iconSize 40 and bottomOffset 150
        // gets a 640 by 90 button at 40,850.
        this.addView(shareButton, new AbsoluteLayout.LayoutParams(layoutParams.width - Setting.marginWidth, Setting.itemHeight, Setting.iconSize, layoutParams.height - Setting.bottomOffset));
        initShareButton();
    }

    private void initShareButton() {
        shareButton.setOnClickListener(new ShareButtonClickListener(this));
    }

    /**
     * Package-private so ShareButtonClickListener can read it; null and empty both select the
     * QR-code page.
     */
    String shareContent;

    private WebPanel webContainer;
    private FontedTextView shareButton;

    @Override
    public void resize(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        bounds = Setting.getBounds(layoutParams);
        webContainer.resize(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
        // Must match the constructor's placement, or the button would move after a resize.
        shareButton.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width - Setting.marginWidth, Setting.itemHeight, Setting.iconSize, layoutParams.height - Setting.bottomOffset));
    }

    @Override
    public void close() {
        super.close();
    }
}
