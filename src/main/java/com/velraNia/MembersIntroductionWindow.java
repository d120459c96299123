/*
 * Shows a membership introduction tile with a price and a choice of three payment channels, and
 * starts the purchase for the selected channel. The constructor registers with EventBus and calls
 * initView, which inflates the layout, binds fields through Butter Knife, requests the price list
 * and disables the confirm button for golden members. parseMemberPrices then stores the flag-6
 * entry in memberPrice, which every payment path needs. onViewClicked keeps the chosen channel in
 * payChannel and uses it on confirm to pay by coins, Alipay or WeChat. close must be called to
 * unregister from EventBus, and message reacts to a user-info refresh by updating the launcher.
 */
package com.velraNia;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.RechargeInfo;
import com.velraNia.mobilecircle.entity.VipPriceList;
import com.velraNia.mobilecircle.tool.AlipayPay;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.tool.WeChatPay;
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

/**
 * Desc:会员介绍
 *
 */
public class MembersIntroductionWindow extends BaseTileView {
    /**
     * Context used for inflation, string lookup, user info and network calls throughout this
     * class.
     */
    Context context1;
    @Bind(R.id.tv_speed)
    FontedTextView tvSpeed;
    @Bind(R.id.tv_introduce_speed)
    FontedTextView tvIntroduceSpeed;
    @Bind(R.id.tv_function)
    FontedTextView tvFunction;
    @Bind(R.id.tv_introduce_function)
    FontedTextView tvIntroduceFunction;
    @Bind(R.id.tv_discount)
    FontedTextView tvDiscount;
    @Bind(R.id.tv_introduce_discount)
    FontedTextView tvIntroduceDiscount;
    @Bind(R.id.tv_upgrade)
    FontedTextView tvUpgrade;
    @Bind(R.id.tv_introduce_upgrade)
    FontedTextView tvIntroduceUpgrade;
    @Bind(R.id.tv_sign)
    FontedTextView tvSign;
    @Bind(R.id.tv_introduce_sign)
    FontedTextView tvIntroduceSign;
    @Bind(R.id.tv_special)
    FontedTextView tvSpecial;
    @Bind(R.id.tv_introduce_special)
    FontedTextView tvIntroduceSpecial;
    @Bind(R.id.tv_members_type)
    FontedTextView tvMembersType;
    @Bind(R.id.tv_member)
    FontedTextView tvMember;
    @Bind(R.id.iv_coinpay)
    ImageView ivCoinpay;
    @Bind(R.id.iv_alipay)
    ImageView ivAlipay;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.tv_money)
    FontedTextView tvMoney;
    @Bind(R.id.tv_pay_sure)
    FontedTextView tv_pay_sure;
    private View contentView;
    private AbsoluteLayout.LayoutParams layoutParams;
    /**
     * Selected payment channel: 0 coins, 1 Alipay, 2 WeChat, matching the three icon cases in
     * onViewClicked. It starts at 2, so confirming without touching an icon takes the WeChat path.
     */
    private int payChannel = 2;

    /**
     * Registers with EventBus before building the view, so every instance must later go through
     * close to be unregistered.
     */
    public MembersIntroductionWindow(Context context,
                                     AbsoluteLayout.LayoutParams layoutParamsWrap) {
        super(context);
        context1 = context;
        this.layoutParams = layoutParamsWrap;
        EventBus.getDefault().register(this);
        this.setLayoutParams(layoutParamsWrap);
        initView();
    }

    /**
     * Keeps the stored params and the inherited bounds in step with the new size, then stretches
     * contentView to fill it from the top-left corner and re-applies the scaled text sizes.
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        this.setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;
        bounds = Setting.toBounds(layoutParams);

        contentView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width,
                layoutParams.height));

        updateTextSizes();
    }

    /**
     * Unregisters only while still registered, so a second call to close skips the unregister.
     */
    @Override
    public void close() {

        super.close();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for every String posted on the default bus. Only the exact text
     * RERESHUSERINFO_SUCCESS is handled, and only when the refreshed current user is a golden
     * member does it update the launcher's member type and notify it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        if ("RERESHUSERINFO_SUCCESS".equals(message)) {
            UserInfo n = Setting.getCurrentUser();
            if (n.isGoldenMember()) {
                // getLauncher can return null for this context; the member type update is then
                // skipped, while notifyLauncher still runs.
                if (Launcher.getLauncher(context1) != null) {
                    Launcher.getLauncher(context1).applyMemberType(6);
                }
                notifyLauncher();
            }
        }
    }

    //获取会员介绍等数据
    public void loadMemberPrices() {
        // The fingerprint here is computed from the user name alone. The response goes to
        // parseMemberPrices; errors are ignored, which leaves memberPrice null so the payment
        // clicks stay inactive.
        Map<String, Object> parameters = new HashMap<String, Object>();
        String fingerPrint = UserInfo.getFingerPrint(Setting.getUserInfo(context1).UserName);
        parameters.put("UserName", Setting.getUserInfo(context1).UserName);
        parameters.put("fingerPrint", fingerPrint);
        final String url = Setting.serverUrl + "api/DaLong/GetMemberPriceList.aspx";

        NetworkUtils.request(context1, url, parameters, String.class, false,
                new NetworkUtils.StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        parseMemberPrices(response);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /**
     * First ad entry of the last successful price response, set only when that list is non-empty.
     */
    private RechargeInfo.Banner banner;
    /**
     * Price entry with flag 6 from the latest response. It is null until one arrives, and every
     * payment branch in onViewClicked returns early while it is null.
     */
    private VipPriceList.MemberPriceListBean memberPrice;

    /**
     * A null parse result or empty lists leave banner and memberPrice as they were. Each flag-6
     * entry overwrites memberPrice and the price label, so with flags [1, 6, 6] the last entry
     * wins and tvMoney shows ￥ followed by its price.
     */
    private void parseMemberPrices(String json) {
        VipPriceList result = JsonParser.parse(VipPriceList.class, json);
        if (result != null) {
            if (result.getAdList() != null && result.getAdList().size() > 0) {
                banner = result.getAdList().get(0);
            }
            if (result.getMemberPriceList() != null && result.getMemberPriceList().size() > 0) {
                for (VipPriceList.MemberPriceListBean m : result.getMemberPriceList()) {
                    if (m.getFlag() == 6) {//黄金会员
                        memberPrice = m;
                        tvMoney.setText("￥" + memberPrice.getPrice());
                    } else if (m.getFlag() == 1) {

                    } else if (m.getFlag() == 6) {

                    }
                }
            }
        }
    }

    /**
     * Fields must be bound before loadMemberPrices, whose success path writes tvMoney, and before
     * updateTextSizes. A golden member gets a disabled confirm button with the gray background and
     * the activated label.
     */
    private void initView() {
        contentView = View.inflate(context1, R.layout.members_introduction,
                null);
        addView(contentView);
        ButterKnife.bind(this, contentView);
        loadMemberPrices();
        if(Setting.getCurrentUser().isGoldenMember()){
            tv_pay_sure.setText("已激活");
            tv_pay_sure.setBackgroundResource(R.drawable.bg_btn_gray);
            tv_pay_sure.setEnabled(false);
        }
        updateTextSizes();
    }

    private void updateTextSizes() {
        // Three tiers: 15 for the header, 13 for item titles, 11 for descriptions, each scaled
        // through Setting.roundedTextSize.
        tvMembersType.setTextSize(Setting.roundedTextSize(15));
        tvMember.setTextSize(Setting.roundedTextSize(13));
        tvSpeed.setTextSize(Setting.roundedTextSize(13));
        tvFunction.setTextSize(Setting.roundedTextSize(13));
        tvDiscount.setTextSize(Setting.roundedTextSize(13));
        tvUpgrade.setTextSize(Setting.roundedTextSize(13));
        tvSign.setTextSize(Setting.roundedTextSize(13));
        tvSpecial.setTextSize(Setting.roundedTextSize(13));
        tvIntroduceSpeed.setTextSize(Setting.roundedTextSize(11));
        tvIntroduceFunction.setTextSize(Setting.roundedTextSize(11));
        tvIntroduceDiscount.setTextSize(Setting.roundedTextSize(11));
        tvIntroduceUpgrade.setTextSize(Setting.roundedTextSize(11));
        tvIntroduceSign.setTextSize(Setting.roundedTextSize(11));
        tvIntroduceSpecial.setTextSize(Setting.roundedTextSize(11));
    }

    /**
     * Each icon case sets payChannel, marks only its own icon as selected and rewrites tvMoney:
     * coins show getCoins followed by the mobi string, and the other two show ￥ followed by
     * getPrice. Confirm shows the login tips when memberExpireDate is false; otherwise it proceeds
     * according to payChannel.
     */
    @OnClick({R.id.iv_coinpay, R.id.iv_alipay, R.id.iv_weixin, R.id.tv_pay_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_coinpay:
                if (memberPrice == null) return;
                payChannel = 0;
                ivCoinpay.setBackgroundResource(R.drawable.bg_pay_select);
                ivAlipay.setBackgroundResource(R.drawable.bg_pay_normal);
                ivWeixin.setBackgroundResource(R.drawable.bg_pay_normal);
                tvMoney.setText(memberPrice.getCoins() + context1.getString(R.string.mobi));
                break;
            case R.id.iv_alipay:
                if (memberPrice == null) return;
                payChannel = 1;
                ivCoinpay.setBackgroundResource(R.drawable.bg_pay_normal);
                ivAlipay.setBackgroundResource(R.drawable.bg_pay_select);
                ivWeixin.setBackgroundResource(R.drawable.bg_pay_normal);
                tvMoney.setText("￥" + memberPrice.getPrice());
                break;
            case R.id.iv_weixin:
                if (memberPrice == null) return;
                payChannel = 2;
                ivCoinpay.setBackgroundResource(R.drawable.bg_pay_normal);
                ivAlipay.setBackgroundResource(R.drawable.bg_pay_normal);
                ivWeixin.setBackgroundResource(R.drawable.bg_pay_select);
                tvMoney.setText("￥" + memberPrice.getPrice());
                break;
            case R.id.tv_pay_sure:
                if (!Setting.memberExpireDate()) {//游客
                    ToolHelper.showLoginTips(context1);
                } else {
                    if (memberPrice == null) return;
                    if (payChannel == 0) {//墨币购买
                        // A coin purchase needs a balance at least equal to the coin price. With
                        // coins 100, a MoBi balance of 100 upgrades, while 99 opens the not-enough
                        // dialog.
                        if (Setting.getUserInfo(context1).MoBi >= memberPrice.getCoins()) {
                            upgradeByCoins();
                        } else {
                            CloudPcHelper.showNotEnoughDialog(context1);
                        }
                    } else if (payChannel == 1) {//支付宝购买
                        // The path is set on a static field before payment starts, so it outlives
                        // this window. Flag 1 passes -2 and any other flag passes -3; since
                        // memberPrice comes only from flag-6 entries, the -3 call is the one
                        // reached.
                        VoicePathHolder.path = "RERESHUSERINFO";
                        if (memberPrice.getFlag() == 1) {
                            new AlipayPay(memberPrice.getPrice() + "", memberPrice.getName(), -2, context1).pay();
                        } else {
                            new AlipayPay(memberPrice.getPrice() + "", memberPrice.getName(), -3, context1).pay();
                        }
                    } else if (payChannel == 2) {//微信购买
                        // Same flag rule as the Alipay branch, using WeChatPay.
                        VoicePathHolder.path = "RERESHUSERINFO";
                        if (memberPrice.getFlag() == 1) {
                            new WeChatPay(memberPrice.getPrice() + "", memberPrice.getName(), -2, context1).pay();
                        } else {
                            new WeChatPay(memberPrice.getPrice() + "", memberPrice.getName(), -3, context1).pay();
                        }
                    }
                }
                break;
        }
    }

    //墨币支付
    private void upgradeByCoins() {
        // Unlike loadMemberPrices, the fingerprint covers the user name followed by the flag, so
        // user abc with flag 6 is fingerprinted as abc6. The request also carries Flag and
        // Channel, and the log line repeats these values as a query string.
        Map<String, Object> parameters = new HashMap<>();

        String fingerPrint = UserInfo.getFingerPrint(Setting
                .getUserInfo(context1).UserName + memberPrice.getFlag());
        parameters.put("UserName", Setting.getUserInfo(context1).UserName);
        parameters.put("Flag", memberPrice.getFlag());
        parameters.put("Channel", Setting.getChannel(context1));
        parameters.put("fingerPrint", fingerPrint);
        Log.e("mydata", Setting.hostOf("http://www.server.example/") + "api/DaLong/MemberUpgradeByCoins.aspx?UserName=" + Setting
                .getUserInfo(context1).UserName + "&Flag=" + memberPrice.getFlag() + "&Channel=" + Setting.getChannel(context1) + "&fingerPrint=" + fingerPrint);
        final String url = Setting.serverUrl + "api/DaLong/MemberUpgradeByCoins.aspx";
        NetworkUtils.request(context1, url, parameters, String.class, false,
                new NetworkUtils.StringCallback() {

                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }
}
