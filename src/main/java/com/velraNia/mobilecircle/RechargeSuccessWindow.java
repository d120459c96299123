/*
 * Shows a recharge success screen as a tile window. Its close label calls notifyLauncher, and its
 * share label shares a help page link to WeChat Moments. On each resize, text sizes are reapplied
 * through Setting.scaleFontSize so they follow the current scale.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.FontedTextView;

public class RechargeSuccessWindow extends BaseTileView {

    @Bind(R.id.tv_common_title)
    FontedTextView tvCommonTitle;
    @Bind(R.id.tv_recharge_close)
    FontedTextView tvRechargeClose;
    @Bind(R.id.tv_coins)
    FontedTextView tvCoins;
    @Bind(R.id.tv_share_friend)
    FontedTextView tvShareFriend;
    @Bind(R.id.tv_coins_des)
    FontedTextView tvCoinsDes;
    @Bind(R.id.tv_share)
    FontedTextView tvShare;

    private View rootView;
    private AbsoluteLayout.LayoutParams layoutParams;
    Context context;

    @Override
    public void resizeWindow(AbsoluteLayout.LayoutParams layoutParams) {
        // Updates the stored params and windowParams, sizes the root view to fill the window, and
        // then rescales the text.
        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;
        this.windowParams = Setting.copyLayoutParams(layoutParams);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
        updateTextSizes();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * 更新字体大小
     */
    private void updateTextSizes() {
        // Each label's base size goes through Setting.scaleFontSize. The title uses the largest
        // base, 30, and the coins line the smallest, 11.
        tvCommonTitle.setTextSize(Setting.scaleFontSize(30));
        tvRechargeClose.setTextSize(Setting.scaleFontSize(16));
        tvCoins.setTextSize(Setting.scaleFontSize(11));
        tvShareFriend.setTextSize(Setting.scaleFontSize(16));
        tvCoinsDes.setTextSize(Setting.scaleFontSize(14));
        tvShare.setTextSize(Setting.scaleFontSize(16));
    }

    @OnClick({R.id.tv_recharge_close, R.id.tv_share})
    public void onViewClicked(View argo) {
        switch (argo.getId()) {
            case R.id.tv_recharge_close:
                notifyLauncher();
                break;
            case R.id.tv_share:
                // The link comes from JsonParser.buildUrl, using the host from Setting.hostOf plus
                // the help page path. The share result goes to a ShareResultCallback that holds
                // this window.
                ToolHelper.shareContent(context, JsonParser.buildUrl(context, Setting.hostOf("http://www.desktop-app.example/") + "api/makemoney/help/index.aspx"),
                        context.getString(R.string.share_teacher_title),
                        context.getString(R.string.share_teacher_text), WechatMoments.NAME, new ShareResultCallback(this));
                break;
        }
    }

    /**
     * Builds the window with a null context for BaseTileView.
     */
    protected RechargeSuccessWindow() {
        super(null);
    }
}
