/*
 * Shows a tile where the user turns account coins into an Alipay payout, a WeChat payout or magic
 * coins. The constructor inflates and binds the layout, then requests the user's exchange info
 * asynchronously; ExchangeDataCallback receives the reply. refreshView and the three select
 * methods redraw the tab state, account row, price grid and tips from exchangeInfo. payType and
 * selectedIndex carry the choice into the exchange methods. Those methods run the account, phone
 * and balance checks before a confirm dialog, then submitExchange sends the request and
 * showExchangeResult reports the reply.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velraNia.BindAlipayView;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.ExchangePriceAdapter;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.mobilecircle.entity.NewExchangeInfo;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.FontedTextView;
import com.miraria.control.GridViewEX;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import java.text.DecimalFormat;

public class ExchangViewControl extends BaseTileView {
    @Bind(R.id.iv_pay)
    ImageView ivPay;
    @Bind(R.id.tv_pay_account)
    FontedTextView tvPayAccount;
    @Bind(R.id.tv_account_money)
    FontedTextView tvAccountMoney;
    @Bind(R.id.gv)
    GridViewEX gv;
    @Bind(R.id.tv_pay_description)
    FontedTextView tvPayDescription;
    @Bind(R.id.tv_need_money)
    FontedTextView tvNeedMoney;
    @Bind(R.id.tv_alipay)
    FontedTextView tvAlipay;
    @Bind(R.id.tv_weichat)
    FontedTextView tvWeichat;
    @Bind(R.id.tv_magic)
    FontedTextView tvMagic;
    @Bind(R.id.rl_pay)
    RelativeLayout rlPay;
    @Bind(R.id.line)
    View line;
    /**
     * Index into whichever price list the current payType uses: the shared price list for Alipay
     * and Wechat, the magic-coin list for Coins.
     */
    int selectedIndex;
    /**
     * One of "Alipay", "Wechat" or "Coins"; every branch below compares against these exact
     * strings.
     */
    String payType = "Alipay";

    LoadingDialog2 progressHelper;
    Context context;
    NewExchangeInfo exchangeInfo;
    ExchangePriceAdapter priceAdapter;
    private View rootView;
    private AbsoluteLayout.LayoutParams layoutParams;

    public ExchangViewControl(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        selectedIndex = 0;
        this.context = context;
        this.layoutParams = layoutParams;
        setLayoutParams(layoutParams);
        // initView must run first, so the bound fields and the adapter exist before any later code
        // touches them.
        initView();
        loadExchangeInfo();
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams lp) {
        setLayoutParams(lp);
        layoutParams = lp;
        // Recomputes bounds from the new params, then stretches the inflated root to fill the tile
        // from origin 0,0.
        bounds = Setting.toBounds(lp);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, lp.width,
                lp.height));
    }

    @Override
    public void release() {
        super.release();
    }

    private void initView() {
        // Inflated with no parent and then added, so the layout's root gets this view's default
        // layout params until updateLayout replaces them.
        rootView = View.inflate(context, R.layout.exchange_window, null);
        this.addView(rootView);
        // Binding after addView fills the @Bind fields through the generated ViewBinder.
        ButterKnife.bind(this, rootView);
        priceAdapter = new ExchangePriceAdapter(context);
        gv.setAdapter(priceAdapter);
        gv.setOnItemClickListener(new ExchangeItemClickListener(this));
    }

    final void loadExchangeInfo() {
        String username = Setting.getUserInfo(context).getUserName();
        // The fingerprint is computed over the user name alone.
        String urlStr = Setting.hostOf("http://www.service.example/") + "api/makemoney/GetNewExchangeInfos.aspx?UserName=" + username + "&FingerPrint=" + UserInfo.getFingerPrint(username);
        Log.e("ExchangeActivity", "getdataurl:" + urlStr);
        NetworkUtils.request(context,
                urlStr,
                null,
                String.class,
                false, true, new ExchangeDataCallback(this));
    }

    /**
     * Does nothing until exchangeInfo is set. Otherwise it redraws the balance and re-applies the
     * current payType, which resets selectedIndex to 0 when that tab's price list is non-empty.
     */
    public final void refreshView() {
        if (exchangeInfo != null) {
            // Always at least one integer digit and exactly two decimals; for example 12.5 becomes
            // "12.50" and 0.3 becomes "0.30".
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            tvAccountMoney.setText(context.getString(R.string.current_money, decimalFormat.format(exchangeInfo.getCurrentCoins())));
            if (payType.equals("Alipay")) {
                selectAlipay();
            } else if (payType.equals("Wechat")) {
                selectWechat();
            } else {
                // Any payType other than the two named values is treated as Coins.
                selectCoins();
            }
        }
    }

    @OnClick({R.id.tv_alipay, R.id.tv_weichat, R.id.tv_magic, R.id.rl_pay, R.id.tv_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_alipay:
                selectAlipay();
                break;
            case R.id.tv_weichat:
                selectWechat();
                break;
            case R.id.tv_magic:
                selectCoins();
                break;
            case R.id.rl_pay:
                // In Coins mode this row is hidden, so neither branch applies and the click does
                // nothing.
                if (payType.equals("Alipay")) {
                    ((Launcher) context).openWindow(
                            new BindAlipayView(context, ((Launcher) context).getWindowParams()), "MobileBindAlipay",
                            context.getString(R.string.binding_Alipay), "");
                    closeWindow();
                } else if (payType.equals("Wechat")) {
                    openWechatProfile();
                }
                break;
            case R.id.tv_exchange:
                if (payType.equals("Alipay")) {
                    exchangeAlipay();
                } else if (payType.equals("Wechat")) {
                    exchangeWechat();
                } else {
                    exchangeCoins();
                }
                break;
        }
    }

    /**
     * The chosen tab is disabled and coloured bind_select; the other two are enabled and coloured
     * color_1. The same pattern appears in selectWechat and selectCoins.
     */
    private void selectAlipay() {
        tvAlipay.setEnabled(false);
        tvWeichat.setEnabled(true);
        tvMagic.setEnabled(true);
        tvAlipay.setTextColor(getResources().getColor(R.color.bind_select));
        tvWeichat.setTextColor(getResources().getColor(R.color.color_1));
        tvMagic.setTextColor(getResources().getColor(R.color.color_1));
        rlPay.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        // Set before the null check, so the tab switches even while exchangeInfo is still loading.
        payType = "Alipay";
        if (exchangeInfo != null) {
            if (TextUtils.isEmpty(exchangeInfo.getAlipayAccount())) {
                ivPay.setImageResource(R.drawable.alipay_grey);
                tvPayAccount.setText(context.getString(R.string.no_alipay_account));
            } else {
                ivPay.setImageResource(R.drawable.alipay_normal);
                tvPayAccount.setText(exchangeInfo.getAlipayAccount());
            }
            // A null or empty list leaves selectedIndex, the adapter contents and the amount text
            // as they were.
            if (exchangeInfo.getPriceInfoList() != null && exchangeInfo.getPriceInfoList().size() > 0) {
                selectedIndex = 0;
                priceAdapter.setPrices(exchangeInfo.getPriceInfoList(), selectedIndex);
                // Always shows the first entry's amount, because selectedIndex was just reset to
                // 0.
                tvNeedMoney.setText(context.getString(R.string.allaccount_money, exchangeInfo.getPriceInfoList().get(selectedIndex).getMoney()));
            }
            tvPayDescription.setText(Html.fromHtml(exchangeInfo.getAlipayExchangeTips()));
        } else {
            ivPay.setImageResource(R.drawable.alipay_grey);
            tvPayAccount.setText(context.getString(R.string.no_alipay_account));
        }
    }

    private void selectWechat() {
        tvAlipay.setEnabled(true);
        tvWeichat.setEnabled(false);
        tvMagic.setEnabled(true);
        tvAlipay.setTextColor(getResources().getColor(R.color.color_1));
        tvWeichat.setTextColor(getResources().getColor(R.color.bind_select));
        tvMagic.setTextColor(getResources().getColor(R.color.color_1));
        rlPay.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        payType = "Wechat";
        if (exchangeInfo != null) {
            // The emptiness test uses the WeChat account, but the row displays the nickname.
            if (TextUtils.isEmpty(exchangeInfo.getWeChatAccount())) {
                ivPay.setImageResource(R.drawable.weichat_grey);
                tvPayAccount.setText(context.getString(R.string.no_weichat_account));
            } else {
                ivPay.setImageResource(R.drawable.weichat_normal);
                tvPayAccount.setText(exchangeInfo.getWechatNickName());
            }
            if (exchangeInfo.getPriceInfoList() != null && exchangeInfo.getPriceInfoList().size() > 0) {
                selectedIndex = 0;
                priceAdapter.setPrices(exchangeInfo.getPriceInfoList(), selectedIndex);
                tvNeedMoney.setText(context.getString(R.string.allaccount_money, exchangeInfo.getPriceInfoList().get(selectedIndex).getMoney()));
            }
            tvPayDescription.setText(Html.fromHtml(exchangeInfo.getWechatExchangeTips()));
        } else {
            ivPay.setImageResource(R.drawable.weichat_grey);
            tvPayAccount.setText(context.getString(R.string.no_weichat_account));
        }
    }

    private void selectCoins() {
        tvAlipay.setEnabled(true);
        tvWeichat.setEnabled(true);
        tvMagic.setEnabled(false);
        tvAlipay.setTextColor(getResources().getColor(R.color.color_1));
        tvWeichat.setTextColor(getResources().getColor(R.color.color_1));
        tvMagic.setTextColor(getResources().getColor(R.color.bind_select));
        // The coin exchange needs no payout account, so the account row and its divider are
        // hidden.
        rlPay.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        payType = "Coins";
        if (exchangeInfo != null) {
            if (exchangeInfo.getMagicCoinsPriceInfoList() != null && exchangeInfo.getMagicCoinsPriceInfoList().size() > 0) {
                selectedIndex = 0;
                priceAdapter.setPrices(exchangeInfo.getMagicCoinsPriceInfoList(), selectedIndex);
                tvNeedMoney.setText(context.getString(R.string.allaccount_money, exchangeInfo.getMagicCoinsPriceInfoList().get(selectedIndex).getMoney()));
            }
            tvPayDescription.setText(Html.fromHtml(exchangeInfo.getMagicCoinsExchangeTips()));
        }
    }

    /**
     * Checks run in order and the first that applies wins: missing Alipay account opens a bind
     * dialog, missing phone number opens a phone prompt, and a short balance shows a toast. Only
     * after all three pass is a confirm dialog shown.
     */
    private void exchangeAlipay() {
        if (exchangeInfo == null) {
            return;
        }
        if (exchangeInfo != null && TextUtils.isEmpty(exchangeInfo.getAlipayAccount())) {
            new CustomAlertDialog(context)
                    .setTitle(context.getString(R.string.Tips))
                    .setMessage(context.getString(R.string.exchange_unbind_dialog_tips))
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(context.getString(R.string.Confirm), new ExchangeBindAlipayClickListener(this))
                    .setCancel(context.getString(R.string.Cancel), new ExchangeCancelClickListener(this))
                    .show();
        } else if (TextUtils.isEmpty(Setting.getUserInfo(context).CellphoneNum)) {
            CloudPcHelper.showConfirmDialog(context, context
                    .getString(R.string.bind_phone_tips));
        } else {
            if (exchangeInfo != null && exchangeInfo.getPriceInfoList() != null && exchangeInfo.getPriceInfoList().size() > selectedIndex) {
                // Example: a balance of 8.00 against a selected price of 10 gives 8 < 10, so a
                // toast is shown and the exchange stops.
                if (exchangeInfo.getCurrentCoins() < Double.valueOf(exchangeInfo.getPriceInfoList().get(selectedIndex).getMoney())) {
                    ToastUtils.showLong(context, context.getString(R.string.exchenge_tip2));
                    return;
                }
            }
            // If selectedIndex is outside the list, both checks are skipped and nothing happens.
            if (exchangeInfo.getPriceInfoList() != null && exchangeInfo.getPriceInfoList().size() > selectedIndex) {
                confirmExchange("支付宝", payType);
            }
        }
    }

    private void exchangeWechat() {
        if (exchangeInfo == null) {
            return;
        }
        // A WeChat payout needs both a bound WeChat account and a bound Alipay account. A missing
        // WeChat account leads to openWechatProfile, which closes this window.
        if (exchangeInfo != null && TextUtils.isEmpty(exchangeInfo.getWeChatAccount())) {// 去绑定微信
            openWechatProfile();
        } else if (exchangeInfo != null && TextUtils.isEmpty(exchangeInfo.getAlipayAccount())) {// 去绑定支付宝
            new CustomAlertDialog(context)
                    .setTitle(context.getString(R.string.Tips))
                    .setMessage(context.getString(R.string.exchange_unbind_dialog_tips_weichat))
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(context.getString(R.string.Confirm), new ExchangeRefreshClickListener(this))
                    .setCancel(context.getString(R.string.Cancel), new ExchangeDismissClickListener(this))
                    .show();
        } else if (TextUtils.isEmpty(Setting.getUserInfo(context).CellphoneNum)) {
            CloudPcHelper.showConfirmDialog(context, context
                    .getString(R.string.bind_phone_tips));
        } else {
            if (exchangeInfo != null && exchangeInfo.getPriceInfoList() != null && exchangeInfo.getPriceInfoList().size() > selectedIndex) {
                // Uses the same shared price list as the Alipay path.
                if (exchangeInfo.getCurrentCoins() < Double.valueOf(exchangeInfo.getPriceInfoList().get(selectedIndex).getMoney())) {
                    ToastUtils.showLong(context, context.getString(R.string.exchenge_tip2));
                    return;
                }
            }
            if (exchangeInfo.getPriceInfoList() != null && exchangeInfo.getPriceInfoList().size() > selectedIndex) {
                confirmExchange("微信", payType);
            }
        }
    }

    /**
     * Needs no payout account, only a phone number and enough balance against the magic-coin price
     * list.
     */
    private void exchangeCoins() {
        if (exchangeInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(Setting.getUserInfo(context).CellphoneNum)) {
            CloudPcHelper.showConfirmDialog(context, context
                    .getString(R.string.bind_phone_tips));
        } else {
            if (exchangeInfo != null && exchangeInfo.getMagicCoinsPriceInfoList() != null && exchangeInfo.getMagicCoinsPriceInfoList().size() > selectedIndex) {
                if (exchangeInfo.getCurrentCoins() < Double.valueOf(exchangeInfo.getMagicCoinsPriceInfoList().get(selectedIndex).getMoney())) {
                    ToastUtils.showLong(context, context.getString(R.string.exchenge_tip2));
                    return;
                }
            }
            if (exchangeInfo.getMagicCoinsPriceInfoList() != null && exchangeInfo.getMagicCoinsPriceInfoList().size() > selectedIndex) {
                confirmCoinsExchange(payType);
            }
        }
    }

    private void confirmExchange(String payCode, String key) {
        // The payCode argument fills the format slot in exchenge_tip3 and serves only as the
        // display label. The key, which is payType, is what reaches the confirm listener.
        String tip3 = String.format(context.getString(R.string.exchenge_tip3), payCode);
        new CustomAlertDialog(context)
                .setTitle(context.getString(R.string.Tips))
                .setMessage(tip3)
                .setConfirm(context.getString(R.string.Confirm), new ExchangeActionClickListener(this, key))
                .setCancel(context.getString(R.string.Cancel), new ExchangeIgnoreClickListener(this))
                .show();
    }

    private void confirmCoinsExchange(String key) {
        // Formats a literal that has no arguments, so the result is the literal unchanged.
        String tip3 = String.format("您确认要兑换魔币吗？");
        new CustomAlertDialog(context)
                .setTitle(context.getString(R.string.Tips))
                .setMessage(tip3)
                .setConfirm(context.getString(R.string.Confirm), new ExchangeDialogClickListener(this, key))
                .setCancel(context.getString(R.string.Cancel), new ExchangeEmptyClickListener(this))
                .show();
    }

    void submitExchange(String payCode) {
        // The loading dialog is created once and reused on later exchanges.
        if (progressHelper == null)
            progressHelper = new LoadingDialog2();
        progressHelper.show(context, true);
        String username = Setting.getUserInfo(context).getUserName();
        String urlStr;
        // "Coins" selects the magic-coin list. Any other code prices from the shared list, and in
        // both cases the price comes from selectedIndex.
        if (payCode.equals("Coins")) {
            // The fingerprint covers user name, amount and pay code joined together; for example
            // user "u", amount "10" and "Coins" give "u10Coins".
            urlStr = Setting.hostOf("http://www.service.example/") + "api/makemoney/ExchangeNew.aspx?UserName=" + username + "&Coins=" + exchangeInfo.getMagicCoinsPriceInfoList().get(selectedIndex).getMoney() + "&PayCode=" + payCode + "&FingerPrint=" + UserInfo.getFingerPrint(username + exchangeInfo.getMagicCoinsPriceInfoList().get(selectedIndex).getMoney() + payCode);
        } else {
            urlStr = Setting.hostOf("http://www.service.example/") + "api/makemoney/ExchangeNew.aspx?UserName=" + username + "&Coins=" + exchangeInfo.getPriceInfoList().get(selectedIndex).getMoney() + "&PayCode=" + payCode + "&FingerPrint=" + UserInfo.getFingerPrint(username + exchangeInfo.getPriceInfoList().get(selectedIndex).getMoney() + payCode);
        }
        Log.e("ExchangeActivity", urlStr);
        NetworkUtils.request(context,
                urlStr,
                null,
                String.class,
                false, true, new ExchangeResultCallback(this
                , payCode));
    }

    void showExchangeResult(Common common, String payCode) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        // Only a success value of exactly 1 counts as success; any other value, including 0, gets
        // the failure title. The server's message is shown in both cases.
        if (common.getSuccess() == 1) {
            if (payCode.equals("Coins")) {
                dialog.setTitle("兑换申请成功");
            } else {
                dialog.setTitle(context.getString(R.string.exchenge_tip1));
            }
        } else {
            dialog.setTitle(context.getString(R.string.IeConfirmDlg));
        }
        dialog.setMessage(common.getMessage());
        // The confirm listener receives the whole result object.
        dialog.setConfirm(context.getString(R.string.Confirm), new ExchangeSuccessClickListener(this, common));
        dialog.setCancel(context.getString(R.string.Cancel), new ExchangeNoOpClickListener(this));
        dialog.show();
    }

    final void openWechatProfile() {
        // Returns without closing the window when no exchange info has loaded yet.
        if (exchangeInfo == null) {
            return;
        }
        // TextUtils.isEmpty covers null, so each value passed on is either the stored string or
        // "".
        String wechatOpenId = !TextUtils.isEmpty(exchangeInfo.getWeChatAccount()) ? exchangeInfo.getWeChatAccount() : "";
        String wechatNickname = !TextUtils.isEmpty(exchangeInfo.getWechatNickName()) ? exchangeInfo.getWechatNickName() : "";
        String wechatheadUrl = !TextUtils.isEmpty(exchangeInfo.getWeChatHeadUrl()) ? exchangeInfo.getWeChatHeadUrl() : "";
        // The fourth argument comes from getWeChatName.
        String wechatUncionId = !TextUtils.isEmpty(exchangeInfo.getWeChatName()) ? exchangeInfo.getWeChatName() : "";
        TopMenuActions.openBindWeChat(context, wechatOpenId, wechatNickname, wechatheadUrl, wechatUncionId);
        closeWindow();
    }
}
