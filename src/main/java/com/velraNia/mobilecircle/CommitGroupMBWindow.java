/*
 * Shows the group-purchase top-up panel: the constructor subscribes to EventBus, inflates and
 * binds the layout, then requests the group-sale list from the server. Picking a recharge option
 * rebuilds the adapter's grid from groupInfo with the group sizes allowed for that price, and
 * EventBus messages carry option choices and the payment result into the window. The confirm
 * button starts a WeChat or Alipay payment for the chosen option and group, and the success
 * message closes the window. release must be called to end the EventBus subscription.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.RechargeGroupAdapter;
import com.velraNia.mobilecircle.entity.GroupMBInfo;
import com.velraNia.mobilecircle.tool.AlipayPay;
import com.velraNia.mobilecircle.tool.WeChatPay;
import com.velraNia.mobiletool.VoicePathHolder;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 魔币充值-拼单魔币充值
 */
public class CommitGroupMBWindow extends BaseTileView {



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
    @Bind(R.id.tv_top_mobi_tips)
    FontedTextView tv_top_mobi_tips;
    @Bind(R.id.tv_top_group_tips)
    FontedTextView tv_top_group_tips;
    @Bind(R.id.tv_top_group_success_tips)
    FontedTextView tv_top_group_success_tips;
    @Bind(R.id.rl_buttom)
    RelativeLayout rlButtom;

    /**
     * Used to inflate the layout, read the current user and start network and payment calls.
     */
    private Context context;
    private AbsoluteLayout.LayoutParams layoutParams;
    private View groupView;
    /**
     * Created in initViews, so resize and the message handlers rely on the constructor having run
     * it.
     */
    RechargeGroupAdapter adapter;
    /**
     * Read by selectRecharge, which needs it to be non-null before any recharge option is chosen.
     */
    GroupMBInfo groupInfo;
    double amount;

    /**
     * Registration comes first so the window can already receive EventBus events; initViews must
     * run before loadGroupSales, whose results rely on the bound views and the adapter.
     */
    public CommitGroupMBWindow(Context context, AbsoluteLayout.LayoutParams layoutParams,double amount) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        this.amount=amount;
        EventBus.getDefault().register(this);

        setLayoutParams(layoutParams);
        initViews();
        loadGroupSales();
    }

    /**
     * 调整窗体大小
     */
    @Override
    public void resize(AbsoluteLayout.LayoutParams rc) {
        // bounds is kept in step with the new layout params before the child view and the grid
        // cells are resized to match.
        this.setLayoutParams(rc);
        bounds = Setting.toBounds(rc);

        groupView.setLayoutParams(Setting.createLayoutParams(0, 0, rc.width, rc.height));
        // The adapter recomputes cell width from the new size, and the full refresh redraws every
        // cell at that width.
        adapter.setItemWidth(rc);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void release() {
        super.release();
        // Checking first keeps a repeated release call from trying to unregister a second time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收充值结果消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        // The confirm button stores this same string in VoicePathHolder.path before paying; on
        // success it is cleared, and a refresh request is posted before the window closes.
        if ("Pay_Recharge_MB_Success".equals(message)) {
            VoicePathHolder.path = null;
            EventBus.getDefault().post("RERESHUSERINFO");
            closeWindow();
        }
    }

    /**
     * 充值类型选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(GroupMBInfo.RechargeListBean rechargeListBean) {
        selectRecharge(rechargeListBean);
    }

    /**
     * 参团人数选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(GroupMBInfo.GroupSaleListBean saleListBean) {
        // For example, a ratio of 10 and a selected recharge of 500 coins show 10 * 500 / 100 = 50
        // bonus coins per member.
        tv_top_group_success_tips.setText("拼单成功后，每人赠送" + saleListBean.getRatio() * adapter.getSelectedRecharge().getMoBi() / 100 + "魔币");
        tv_top_group_tips.setText("参团人数\n" + saleListBean.getTitle());
    }

    private void initViews() {
        // The inflated root is added to this view before binding, so the @Bind fields stay null
        // until ButterKnife.bind returns.
        groupView = View.inflate(context, R.layout.group_recharge, null);
        this.addView(groupView);
        ButterKnife.bind(this, groupView);

        recyclerview.setHasFixedSize(true);
        // Three columns per row; GroupBuySpanSizeLookup decides how many columns each item spans.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GroupBuySpanSizeLookup(this));
        recyclerview.setLayoutManager(layoutManager);


        adapter = new RechargeGroupAdapter(context);
        recyclerview.setAdapter(adapter);


    }

    /**
     * 数据加载
     */
    public void loadGroupSales() {
        Map<String, String> params = new HashMap<>();
        // The fingerprint is derived from the user name and sent with it; the response goes to
        // GroupMBInfoCallback.
        String fingerPrint = UserInfo.getFingerPrint(Setting.getUserInfo(context).UserName);
        params.put("UserName", Setting.getUserInfo(context).UserName);
        params.put("fingerPrint", fingerPrint);

        String url=Setting.serverUrl + "/api/GroupSale/GetGroupSaleList.aspx";

        NetworkUtils.requestData(context,url,params
                ,String.class, false,new GroupMBInfoCallback(this));

    }

    /**
     * 更改顶部显示
     */
    void selectRecharge(GroupMBInfo.RechargeListBean rechargeListBean) {
        // The list starts with a null slot, then every recharge option, then a header string with
        // the server's tips, then the group sizes that fit this price.
        GroupMBInfo groupSales = this.groupInfo;
        List<Object> items = new ArrayList<Object>();
        items.add(null);
        items.addAll(groupSales.getRechargeList());

        items.add("选择参团人数：" + groupSales.getTips());

        // Only the chosen option is marked here; the other recharge beans keep whatever selected
        // flag they had.
        rechargeListBean.setSelected(true);

        int index = 0;
        List<GroupMBInfo.GroupSaleListBean> groupSaleList = groupSales.getGroupSaleList();
        for (GroupMBInfo.GroupSaleListBean groupSaleListBean : groupSaleList) {
            // Flags are comma-delimited price lists, so for a price of 30 the flag ",30,50,"
            // matches while ",300," does not.
            if (groupSaleListBean.getFlag().contains("," + rechargeListBean.getPrice() + ",")) {
                items.add(groupSaleListBean);
                // Only the first matching group size is selected, so each price starts with its
                // smallest listed option chosen.
                if (index == 0) {
                    groupSaleListBean.setSelected(true);
                } else {
                    groupSaleListBean.setSelected(false);
                }
                index++;
            }
        }

        adapter.setItems(items);

        tvMoney.setText("￥" + rechargeListBean.getPrice());


        // Reads the group selection back from the adapter after setItems, so at least one group
        // size must match this price.
        tv_top_group_success_tips.setText("拼单成功后，每人赠送" + adapter.getSelectedGroup().getRatio() * adapter.getSelectedRecharge().getMoBi() / 100 + "魔币");
        tv_top_group_tips.setText("参团人数\n" + adapter.getSelectedGroup().getTitle());
        tv_top_mobi_tips.setText("充值商品\n" + rechargeListBean.getMoBi() + "魔币");

    }

    /**
     * WeChat is the default until the Alipay icon is tapped.
     */
    private boolean weixinSelected = true;

    @OnClick({R.id.iv_weixin, R.id.iv_alipay, R.id.tv_pay_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_weixin:
                // The two icons swap backgrounds so exactly one looks selected, matching
                // weixinSelected.
                ivWeixin.setBackgroundResource(R.drawable.bg_pay_select);
                ivAlipay.setBackgroundResource(R.drawable.bg_pay_normal);
                weixinSelected = true;
                break;
            case R.id.iv_alipay:
                ivWeixin.setBackgroundResource(R.drawable.bg_pay_normal);
                ivAlipay.setBackgroundResource(R.drawable.bg_pay_select);
                weixinSelected = false;
                break;
            case R.id.tv_pay_sure:
                GroupMBInfo.RechargeListBean selectedRecharge = adapter.getSelectedRecharge();
                GroupMBInfo.GroupSaleListBean selectedGroup = adapter.getSelectedGroup();
                // Nothing happens unless a recharge option is chosen; a chosen group is also
                // needed, and its ID must parse as an integer.
                if (selectedRecharge != null) {
                    String productName = "魔币充值：" + selectedRecharge.getMoBi();
                    // Set before paying so the success message handler can recognize and clear it.
                    VoicePathHolder.path="Pay_Recharge_MB_Success";
                    // The price goes to the payment call as a string; the order info and the
                    // numeric ID both come from the selected group.
                    String body = "" +selectedRecharge.getPrice();

                    if (weixinSelected) {
                        new WeChatPay(body,productName, JsonParser.buildOrderInfo(context, "" + selectedGroup.getId(), ""),
                                "http://pay.vendor.example/weichat_notify_url_GroupSale.aspx",
                                Integer.parseInt(selectedGroup.getId()),
                                context).pay();
                    } else {
                        new AlipayPay(body,
                                productName,
                                JsonParser.buildOrderInfo(context, "" + selectedGroup.getId(), ""),
                                "http://pay.vendor.example/alipay_notify_url_GroupSale.aspx",
                                Integer.parseInt(selectedGroup.getId()),
                                context).pay();
                    }
                }
                break;
        }
    }
}
