/*
 * Shows a recharge panel inside a tile window. It inflates the recharge layout, lists packages
 * fetched from the server in a RecyclerView, lets the user pick WeChat or Alipay, and starts
 * payment for the selected package. EventBus links it to the rest of the app: a posted
 * RechargeListBean updates the shown price, and the string Pay_Recharge_MB_Success refreshes user
 * info and calls notifyLauncher. The constructor registers with EventBus and release unregisters.
 * Resizing recomputes the banner height and the adapter's banner width from the new layout width.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.RechargeAdapter;
import com.velraNia.mobilecircle.entity.RechargeInfo;
import com.velraNia.mobilecircle.tool.AlipayPay;
import com.velraNia.mobilecircle.tool.WeChatPay;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobilecircle.view.BannerView;
import com.velraNia.mobiletool.VoicePathHolder;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeMBWindow extends BaseTileView {

    private View rootView;
    Context context;
    private AbsoluteLayout.LayoutParams layoutParams;

    @Bind(R.id.rl_toast)
    RelativeLayout rl_toast;
    @Bind(R.id.banner)
    BannerView bannerView;
    @Bind(R.id.rl_me)
    RelativeLayout rlMe;
    @Bind(R.id.tv_tips)
    FontedTextView tvTips;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.tv_pay_tips)
    FontedTextView tvPayTips;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.iv_alipay)
    ImageView ivAlipay;
    @Bind(R.id.rl_pay)
    RelativeLayout rlPay;
    @Bind(R.id.tv_money_tips)
    FontedTextView tvMoneyTips;
    @Bind(R.id.tv_money)
    FontedTextView tvMoney;
    @Bind(R.id.tv_pay_sure)
    FontedTextView tvPaySure;
    @Bind({R.id.rl_buttom})
    RelativeLayout rlButtom;
    @Bind({R.id.ll_group_sure})
    LinearLayout ll_group_sure;

    /**
     * Account panel from UserInfoView, shown inside rlMe with its own recharge entry hidden.
     * release unregisters it and drops the reference.
     */
    private UserInfoView payPanel;
    RechargeAdapter rechargeAdapter;
    /**
     * The chosen payment channel. It starts true, so WeChat is used until the Alipay icon is
     * tapped.
     */
    private boolean useWeixin = true;

    /**
     * isToast shows the rl_toast strip, which the close icon hides again. initViews must run
     * before rl_toast, the adapter or the banner are touched, because they are only bound or
     * created there.
     */
    public RechargeMBWindow(Context context, AbsoluteLayout.LayoutParams layoutParams, boolean isToast) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        EventBus.getDefault().register(this);
        setLayoutParams(layoutParams);

        initViews();
        if (isToast)
            rl_toast.setVisibility(View.VISIBLE);
        loadRechargeList();
        layoutBanner();
    }

    @Override
    public void resizeWindow(AbsoluteLayout.LayoutParams layoutParams) {
        // layoutParams is stored before layoutBanner runs, because that method reads its width.
        this.layoutParams = layoutParams;
        setLayoutParams(layoutParams);
        this.windowParams = Setting.copyLayoutParams(layoutParams);
        // The root view is set to fill the window from its top-left corner at the new size.
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
        rechargeAdapter.setBannerWidth(layoutParams);
        // The adapter's banner width has changed, so every row is rebound to pick it up.
        rechargeAdapter.notifyDataSetChanged();
        layoutBanner();
    }

    @Override
    public void release() {
        super.release();
        // This check lets release run more than once without unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // payPanel is cleared after unregistering, so a repeated release skips it.
        if (payPanel != null) {
            payPanel.unregister();
            payPanel = null;
        }
        // The adapter is created in initViews, so release relies on the constructor having
        // completed.
        rechargeAdapter.dismissPopup();
    }

    private void layoutBanner() {
        // The banner height keeps a 306:1080 ratio to the window width, using integer division.
        // For example, a width of 720 gives 720*306/1080 = 204.
        JsonParser.setViewSize(bannerView, layoutParams.width, layoutParams.width * 306 / 1080);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        if ("Pay_Recharge_MB_Success".equals(message)) {
            VoicePathHolder.path = null;
            EventBus.getDefault().post("RERESHUSERINFO");
            notifyLauncher();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(RechargeInfo.RechargeListBean bean) {
        if (!TextUtils.isEmpty("" + bean.getRealPrice())) {
            tvMoney.setText("￥" + bean.getRealPrice());
        }
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.activity_recharge, null);
        addView(rootView);
        // ButterKnife.bind looks up fields inside rootView, so it must follow the inflation.
        ButterKnife.bind(this, rootView);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter has to exist before loadRechargeList, resizeWindow and release use it.
        rechargeAdapter = new RechargeAdapter(context);
        recyclerview.setAdapter(rechargeAdapter);
        payPanel = new UserInfoView(context);
        payPanel.hideRecharge();
        rlMe.addView(payPanel.getView());
    }

    public void loadRechargeList() {
        Map<String, String> params = new HashMap<>();
        // fingerPrint is derived from the user name and sent alongside it. The log line shows only
        // the user name in the URL.
        String GUID = Setting.getUserInfo(context).UserName;
        String fingerPrint = UserInfo.getFingerPrint(GUID);
        params.put("UserName", Setting.getUserInfo(context).UserName);
        params.put("fingerPrint", fingerPrint);
        Log.e("recharege", Setting.serverUrl + "/api/DaLong/GetRechargeList.aspx?UserName=" + Setting.getUserInfo(context).UserName);
        // The reply is requested as a String and handed to a RechargeListCallback that holds this
        // window.
        NetworkUtils.requestJson(context, Setting.serverUrl + "/api/DaLong/GetRechargeList.aspx", params, String.class, false, new RechargeListCallback(this));
    }

    @OnClick({R.id.ll_group_sure, R.id.iv_weixin, R.id.iv_alipay, R.id.tv_pay_sure, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_group_sure: {
                // If no package is selected, nothing happens.
                RechargeInfo.RechargeListBean bean = rechargeAdapter.getSelectedItem();
                if (bean != null) {
                    TopMenuActions.openCommitGroupWindow(bean.getRealPrice(), context);
                }
            }
            break;
            case R.id.iv_alipay:
                // The two icons act as a pair: one gets the selected background, the other the
                // normal one, and useWeixin records which is selected.
                ivWeixin.setBackgroundResource(R.drawable.bg_pay_normal);
                ivAlipay.setBackgroundResource(R.drawable.bg_pay_select);
                useWeixin = false;
                break;
            case R.id.iv_weixin:
                ivWeixin.setBackgroundResource(R.drawable.bg_pay_select);
                ivAlipay.setBackgroundResource(R.drawable.bg_pay_normal);
                useWeixin = true;
                break;
            case R.id.tv_pay_sure: {
                RechargeInfo.RechargeListBean bean = rechargeAdapter.getSelectedItem();
                if (bean != null) {
                    // A package with flag -1 may not be paid below its original price. With
                    // realPrice 5 and orgPrice 10, a warning names 10 as the minimum and the
                    // method returns without paying. With any other flag, the same prices go on to
                    // payment.
                    if (bean.getFlag() == -1 && bean.getRealPrice() < bean.getOrgPrice()) {
                        String warrning = context.getString(R.string.Alarm);
                        new CustomAlertDialog(context)
                                .setTitle(warrning)
                                .setMessage("最低充值金额不得小于" + bean.getOrgPrice() + "元，请重新输入")
                                .setConfirm(context.getString(R.string.Confirm), new RechargeLimitConfirmListener(this))
                                .setCancel(context.getString(R.string.Cancel), new RechargeLimitCancelListener(this)).show();
                        return;
                    }
                    String productDetail = "魔币充值：" + bean.getTitle();
                    // This is the same text the success handler waits for, and that handler clears
                    // it again.
                    VoicePathHolder.path = "Pay_Recharge_MB_Success";
                    if (useWeixin) {
                        // The price is passed as text built from the real price, together with the
                        // description and the package flag.
                        new WeChatPay("" + bean.getRealPrice(), productDetail, bean.getFlag(), context).pay();
                    } else {
                        new AlipayPay("" + bean.getRealPrice(), productDetail, bean.getFlag(), context).pay();
                    }
                }
            }
            break;
            case R.id.iv_close: {
                // Hides the strip that the constructor shows when isToast is true.
                rl_toast.setVisibility(View.GONE);
            }
            break;
        }
    }
}
