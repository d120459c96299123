/*
 * Shows a membership upgrade offer and takes payment for it. Tapping one of three method icons
 * records payType, highlights that icon and shows the price in coins or as a ￥ amount. The confirm
 * button then charges according to payType, either with a coin upgrade request or by launching an
 * Alipay or WeChat payment, and the banner image routes to a page chosen by its URL. memberPrice,
 * banner and payType are shared state read by every click handler. An EventBus message reporting
 * refreshed user info calls refresh, and release undoes that subscription.
 */
package com.velraNia;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.GiftsExchangeView;
import com.velraNia.mobilecircle.InviteApprenticeView;
import com.velraNia.mobilecircle.UserInfoView;
import com.velraNia.mobilecircle.entity.RechargeInfo;
import com.velraNia.mobilecircle.entity.VipPriceList;
import com.velraNia.mobilecircle.tool.AlipayPay;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.tool.WeChatPay;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobiletool.VoicePathHolder;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MembersPayWindow extends BaseTileView {

    /**
     * Used for every string, dialog and request here; the invite_friend and exchange_gift banner
     * actions cast it to Launcher, so it must be one for those.
     */
    Context context;
    @Bind(R.id.tv_members_name)
    FontedTextView tvMembersType;
    @Bind(R.id.iv_coinpay)
    ImageView ivCoinpay;
    @Bind(R.id.iv_alipay)
    ImageView ivAlipay;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.tv_money)
    FontedTextView tvMoney;
    @Bind(R.id.rl_me)
    RelativeLayout rlMe;
    @Bind(R.id.iv)
    ImageView iv;
    private AbsoluteLayout.LayoutParams layoutParams;
    private com.miraria.mobiletool.Setting.ViewBounds windowParams;
    private View contentView;
    private VipPriceList.MemberPriceListBean memberPrice;
    /**
     * 0 means coin balance, 1 Alipay and 2 WeChat; as an int field it starts at 0, so confirming
     * before picking a method pays with coins.
     */
    private int payType;
    private RechargeInfo.Banner banner;
    /**
     * Unregistered and cleared in release, so a second release skips it.
     */
    private UserInfoView refreshTask;

    @Override
    public void setWindowLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;
        windowParams = Setting.toWindowParams(layoutParams);
        contentView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    @Override
    public void release() {
        super.release();
        // The isRegistered check keeps release from unregistering a subscriber that was never
        // registered or was already removed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (refreshTask != null) {
            refreshTask.unregister();
            refreshTask = null;
        }
    }

    /**
     * Delivered on the main thread, so refresh may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        if ("RERESHUSERINFO_SUCCESS".equals(message)) {
            refresh();
        }
    }

    @OnClick({R.id.tv_pay_sure,R.id.iv_coinpay, R.id.iv_alipay, R.id.iv_weixin, R.id.iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_sure:
                // A coin payment needs the stored balance to cover the price, and an equal balance
                // is enough: with MoBi 50 and a price of 80 coins the not-enough dialog opens and
                // no request is sent.
                if (payType == 0) {//余额
                    UserInfo userInfo = Setting.getUserInfo(context);
                    if (userInfo.MoBi >= memberPrice.getCoins()) {
                        requestUpgradeByCoins();
                    } else {
                        CloudPcHelper.showNotEnoughDialog(context);
                    }
                } else if (payType == 1) {
                    // Both online payments set VoicePathHolder.path to the same value before
                    // starting; the last argument passed to the payment is -2 when the price
                    // entry's flag is 1 and -3 otherwise.
                    VoicePathHolder.path = "RERESHUSERINFO";
                    if (memberPrice.getFlag() == 1) {
                        new AlipayPay(memberPrice.getPrice() + "", memberPrice.getName(), -2, context).pay();
                    } else {
                        new AlipayPay(memberPrice.getPrice() + "", memberPrice.getName(), -3, context).pay();
                    }
                } else if (payType == 2) {
                    VoicePathHolder.path = "RERESHUSERINFO";
                    if (memberPrice.getFlag() == 1) {
                        new WeChatPay(memberPrice.getPrice() + "", memberPrice.getName(), -2, context).pay();
                    } else {
                        new WeChatPay(memberPrice.getPrice() + "", memberPrice.getName(), -3, context).pay();
                    }
                }
                break;
            case R.id.iv_coinpay:
                payType = 0;
                ivCoinpay.setBackgroundResource(R.drawable.bg_pay_select);
                ivAlipay.setBackgroundResource(R.drawable.bg_pay_normal);
                ivWeixin.setBackgroundResource(R.drawable.bg_pay_normal);
                // Shows the coin price followed by the mobi string, so 300 coins shows 300 and
                // then that text; the online methods show ￥ before the price instead.
                tvMoney.setText(memberPrice.getCoins() + context.getString(R.string.mobi));
                break;
            case R.id.iv_alipay:
                payType = 1;
                ivCoinpay.setBackgroundResource(R.drawable.bg_pay_normal);
                ivAlipay.setBackgroundResource(R.drawable.bg_pay_select);
                ivWeixin.setBackgroundResource(R.drawable.bg_pay_normal);
                tvMoney.setText("￥" + memberPrice.getPrice());

                break;
            case R.id.iv_weixin:
                payType = 2;
                ivCoinpay.setBackgroundResource(R.drawable.bg_pay_normal);
                ivAlipay.setBackgroundResource(R.drawable.bg_pay_normal);
                ivWeixin.setBackgroundResource(R.drawable.bg_pay_select);
                tvMoney.setText("￥" + memberPrice.getPrice());

                break;
            case R.id.iv:
                // An empty or missing URL does nothing. A URL beginning with http, which also
                // covers https, opens as a page, and the fixed keywords below open in-app windows,
                // each only for a logged-in user and otherwise showing the login prompt. Unmatched
                // keywords are ignored.
                if (banner.getUrl() != null && !TextUtils.isEmpty(banner.getUrl())) {
                    if (banner.getUrl().startsWith("http")) {
                        JsonParser.openUrl(context, banner.getUrl());
                    } else if (banner.getUrl().equals("coins_recharge")) {//莫币充值
                        if (Setting.isLoggedIn()) {
                            TopMenuActions.openRechargeWindow(context);
                        } else {
                            ToolHelper.showLoginTips(context);
                        }
                    } else if (banner.getUrl().equals("collage_recharge")) {// 拼券充值
                        if (Setting.isLoggedIn()) {
                            TopMenuActions.openCommitGroupDefault(context);
                        } else {
                            ToolHelper.showLoginTips(context);
                        }
                    } else if (banner.getUrl().equals("invite_friend")) {//邀请好友
                        if (Setting.isLoggedIn()) {
                            ((Launcher) context).openAppWindow(new InviteApprenticeView(context, ((Launcher) context).createWorkspaceParams()), "InvitationApprenticeViewControl", context.getString(R.string.Invite_apprentice), "");
                        } else {
                            ToolHelper.showLoginTips(context);
                        }
                    } else if (banner.getUrl().equals("exchange_gift")) {//礼包兑换
                        if (Setting.isLoggedIn()) {
                            ((Launcher) context).openAppWindow(new GiftsExchangeView(context, ((Launcher) context).createWorkspaceParams()), "GiftsExchangViewControl", context.getString(R.string.exchang_gifts), "");
                        } else {
                            ToolHelper.showLoginTips(context);
                        }
                    } else if (banner.getUrl().equals("open_vip")) {//我要开通
                        if (Setting.isLoggedIn()) {
                            TopMenuActions.openMembersWindow(context);
                        } else {
                            ToolHelper.showLoginTips(context);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 通过莫币升级会员
     */

    private void requestUpgradeByCoins() {
        final Map<String, Object> parameter = new HashMap();
        // The fingerprint is built from the user name followed by the flag, so user abc with flag
        // 2 signs the string abc2.
        String fingerPrintStr = UserInfo.getFingerPrint(Setting.getUserInfo(context).UserName + this.memberPrice.getFlag());
        parameter.put("UserName", Setting.getUserInfo(context).UserName);
        parameter.put("Flag", this.memberPrice.getFlag());
        parameter.put("Channel", Setting.getChannel(context));
        parameter.put("fingerPrint", fingerPrintStr);
        // Logs the same request in query-string form; the actual call below sends the parameters
        // as a map.
        Log.e("mydata",Setting.hostOf("http://www.desktop-api.example/") + "api/DaLong/MemberUpgradeByCoins.aspx?UserName=" + Setting.getUserInfo(context).UserName + "&Flag=" + this.memberPrice.getFlag() + "&Channel=" + Setting.getChannel(context) + "&fingerPrint=" + fingerPrintStr);
        // The result is handled by a PayWindowResultCallback that holds this window.
        NetworkUtils.requestJson(context, Setting.baseUrl + "api/DaLong/MemberUpgradeByCoins.aspx", parameter, String.class, false,new PayWindowResultCallback(this));
    }

    protected MembersPayWindow() {
        super(null);
    }
}
