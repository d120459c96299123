/*
 * Shows one group-sale entry inside a tile view: it requests the group's detail by id, then lays
 * out one of three screens by the detail's status and handles their buttons. The constructor
 * registers with EventBus and calls initView, which inflates and binds the layout, starts the
 * detail request and sizes the help image. showByStatus reads saleDetail and picks join success
 * (status 1), group success (status 3) or the join-and-pay page (any other status). Before paying,
 * VoicePathHolder.path is set; a later "REFRESH_COLLAGE" event clears it and reloads the detail.
 * onClose ends the EventBus registration.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.mobilecircle.adapter.GroupHeadAdapter;
import com.velraNia.mobilecircle.entity.GroupSaleDetail;
import com.velraNia.mobilecircle.tool.AlipayPay;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.tool.WeChatPay;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobiletool.VoicePathHolder;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.CustomDigitalClock;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollageResultWindow extends BaseTileView {
    Context context;
    /**
     * Latest params given to the window. resizeHandbook reads their width, so they must be set
     * before initView runs, as the constructor does.
     */
    private AbsoluteLayout.LayoutParams layoutParams;

    /**
     * Current group id. loadGroupDetail replaces it, and sharing, the refresh event and the
     * ended-group reload all reuse it.
     */
    String groupId;
    private View rootView;
    @Bind(R.id.tv_common_title)
    FontedTextView tvCommonTitle;
    @Bind(R.id.tv_join_des_one)
    FontedTextView tvJoinDesOne;
    @Bind(R.id.tv_join_des_second)
    FontedTextView tvJoinDesSecond;
    @Bind(R.id.tv_join_invite)
    FontedTextView tvJoinInvite;
    @Bind(R.id.tv_collage_first_my_collage)
    FontedTextView tvCollageFirstMyCollage;
    @Bind(R.id.tv_collage_first_my_close)
    FontedTextView tvCollageFirstMyClose;
    @Bind(R.id.ll_colage)
    LinearLayout llColage;
    @Bind(R.id.tv_coins)
    FontedTextView tvCoins;
    @Bind(R.id.rl_left)
    RelativeLayout rlLeft;
    @Bind(R.id.tv_share_friend)
    FontedTextView tvShareFriend;
    @Bind(R.id.tv_coins_des)
    FontedTextView tvCoinsDes;
    @Bind(R.id.tv_share)
    FontedTextView tvShare;
    @Bind(R.id.rl_recharge_collage)
    RelativeLayout rlRechargeCollage;
    @Bind(R.id.tv_collage_second_my_collage)
    FontedTextView tvCollageSecondMyCollage;
    @Bind(R.id.tv_collage_second_my_close)
    FontedTextView tvCollageSecondMyClose;
    @Bind(R.id.ll_join)
    LinearLayout llJoin;
    @Bind(R.id.iv_success)
    ImageView iv_success;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.recharge_collage_success_layout)
    FrameLayout recharge_collage_success_layout;//充值拼团页面
    @Bind(R.id.rl_join_collage)
    RelativeLayout rl_join_collage;//参与拼团页面
    @Bind(R.id.tv_repay)
    FontedTextView tv_repay;
    @Bind(R.id.ll_pay)
    LinearLayout ll_pay;//支付整体布局
    @Bind(R.id.tv_join_collage_coins_number)
    FontedTextView tv_join_collage_coins_number;
    @Bind(R.id.tv_join_collage_des_one)
    FontedTextView tv_join_collage_des_one;
    @Bind(R.id.ll_collage_ing)
    LinearLayout ll_collage_ing;
    @Bind(R.id.tv_join_collage_des_second)
    FontedTextView tv_join_collage_des_second;
    @Bind(R.id.remainTime)
    CustomDigitalClock remainTime;
    @Bind(R.id.tv_collage_end_success)
    FontedTextView tv_collage_end_success;
    @Bind(R.id.tv_join_collage_number)
    FontedTextView tv_join_collage_number;
    @Bind(R.id.tv_join_collage_invite)
    FontedTextView tv_join_collage_invite;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created anew on each showJoinCollage call and set on recyclerview, so only the latest
     * detail's members are listed.
     */
    private GroupHeadAdapter attendAdapter;
    @Bind(R.id.tv_jc_people_number_des)
    FontedTextView tv_jc_people_number_des;
    @Bind(R.id.tv_jv_goods_des)
    FontedTextView tv_jv_goods_des;
    @Bind(R.id.tv_jc_success_des)
    FontedTextView tv_jc_success_des;
    @Bind(R.id.iv_weixin)
    ImageView iv_weixin;
    @Bind(R.id.iv_alipay)
    ImageView iv_alipay;
    @Bind(R.id.tv_money)
    FontedTextView tv_money;
    @Bind(R.id.iv_collage_handbook)
    ImageView iv_collage_handbook;
    /**
     * Coins for this group, computed in showByStatus as moBi times ratio divided by 100 with
     * integer division. It stays 0 until that computation completes without an exception.
     */
    private int earnedCoins = 0;
    /**
     * Payment route for the pay button. It starts on WeChat and is switched only by the two
     * payment icons.
     */
    private boolean useWechatPay = true;
    /**
     * Detail of the loaded group. Nothing in this class assigns it, yet showByStatus, shareCollage
     * and the pay click all dereference it, so it must be set before any of them runs.
     */
    GroupSaleDetail saleDetail;
    boolean visibleFlag = true;
    boolean isOwner = false;


    /**
     * params must be non-null, because initView's resizeHandbook reads their width. The EventBus
     * registration made here is undone only in onClose.
     */
    public CollageResultWindow(Context context, AbsoluteLayout.LayoutParams params, String groupId, boolean isOwner) {
        super(context);
        this.context = context;
        this.layoutParams = params;
        this.groupId = groupId;
        this.isOwner = isOwner;
        EventBus.getDefault().register(this);
        setLayoutParams(params);
        initView();
    }

    /**
     * 改变窗口布局及大小
     *
     * @param params
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        // rootView is placed at 0,0 with the new width and height so it fills the tile. The help
        // image is resized last because its height is derived from the new width.
        setLayoutParams(params);
        this.layoutParams = params;
        this.bounds = Setting.toBounds(params);
        this.rootView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
        resizeHandbook();
    }

    @Override
    public void onClose() {
        super.onClose();
        // The check stops a repeated onClose from unregistering a subscriber that is no longer
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.collage_result_window, null);
        addView(rootView);
        // Binding must come before resizeHandbook, which needs iv_collage_handbook to be set.
        ButterKnife.bind(this, rootView);
        loadGroupDetail(groupId);
        resizeHandbook();
    }

    //拼团成功
    private void showCollageSuccess() {
        ((BaseWindow) getParent()).setTitle(context.getString(R.string.collage_success));//标题
        // Group-success screen. The title call above needs the parent to be a BaseWindow,
        // otherwise the cast fails. The method shows the left coin block, divider and recharge
        // row, and hides the join texts and row that showJoinSuccess uses.
        recharge_collage_success_layout.setVisibility(VISIBLE);
        rl_join_collage.setVisibility(GONE);

        tvJoinDesOne.setVisibility(GONE);
        tvJoinDesSecond.setVisibility(GONE);
        tvJoinInvite.setVisibility(GONE);
        llJoin.setVisibility(GONE);

        tvCommonTitle.setVisibility(VISIBLE);
        tvCommonTitle.setText(context.getString(R.string.collage_success));
        iv_success.setVisibility(VISIBLE);
        llColage.setVisibility(VISIBLE);
        line.setVisibility(VISIBLE);
        rlRechargeCollage.setVisibility(VISIBLE);
    }

    //参团成功
    private void showJoinSuccess() {
        ((BaseWindow) getParent()).setTitle(context.getString(R.string.join_success));//标题
        recharge_collage_success_layout.setVisibility(VISIBLE);
        rl_join_collage.setVisibility(GONE);
        llColage.setVisibility(GONE);
        rlRechargeCollage.setVisibility(GONE);
        tvCommonTitle.setVisibility(VISIBLE);
        tvCommonTitle.setText(context.getString(R.string.join_success));
        iv_success.setVisibility(VISIBLE);
        tvJoinDesOne.setVisibility(VISIBLE);
        // The first text takes freeCount. The second picks its string by freeCount: 0 selects the
        // nofree string, which takes only the coin amount. Example: moBi 500 and ratio 15 give
        // 500*15/100 = 75 coins.
        tvJoinDesOne.setText(Html.fromHtml(context.getString(R.string.join_collage_des_one, saleDetail.getFreeCount())));
        tvJoinDesSecond.setVisibility(VISIBLE);
        if (saleDetail.getFreeCount() != 0) {
            tvJoinDesSecond.setText(Html.fromHtml(context.getString(R.string.join_collage_des_second, saleDetail.getMoBi() * saleDetail.getRatio() / 100, saleDetail.getFreeCount())));
        } else {
            tvJoinDesSecond.setText(Html.fromHtml(context.getString(R.string.join_collage_des_second_nofree, saleDetail.getMoBi() * saleDetail.getRatio() / 100)));
        }

        tvJoinInvite.setVisibility(VISIBLE);
        line.setVisibility(VISIBLE);
        llJoin.setVisibility(VISIBLE);
    }

    //参与拼团
    private void showJoinCollage() {
        ((BaseWindow) getParent()).setTitle(context.getString(R.string.join_collage));//标题
        recharge_collage_success_layout.setVisibility(GONE);
        rl_join_collage.setVisibility(VISIBLE);
        // The coin count is turned into text by concatenating it with an empty string.
        tv_join_collage_coins_number.setText("" + saleDetail.getMoBi());
        tv_join_collage_des_one.setText(Html.fromHtml(context.getString(R.string.join_collage_success_one, earnedCoins)));
        // Status 0 and status 2 each set a full set of visibilities. Any other status reaching
        // this method leaves those views as the layout or an earlier call left them.
        if (saleDetail.getStatus() == 0) {//未成团
            ll_pay.setVisibility(VISIBLE);
            tv_join_collage_invite.setVisibility(VISIBLE);
            tv_repay.setVisibility(GONE);
            ll_collage_ing.setVisibility(VISIBLE);
            tv_collage_end_success.setVisibility(GONE);
            tv_join_collage_des_second.setText(Html.fromHtml(context.getString(R.string.surplus_quota_des, saleDetail.getStillCount())));
            // The countdown runs to the parsed end date. The clock listener is built from this
            // window.
            remainTime.setEndTime(JsonParser.parseTime(saleDetail.getEndDate()));
            remainTime.setClockListener(new CollageResultClockListener(this));
        } else if (saleDetail.getStatus() == 2) {//已过期
            ll_pay.setVisibility(GONE);
            tv_join_collage_invite.setVisibility(GONE);
            tv_repay.setVisibility(VISIBLE);
            ll_collage_ing.setVisibility(GONE);
            tv_collage_end_success.setVisibility(VISIBLE);
            // The raw end-date string is shown with the failure text appended.
            tv_collage_end_success.setText(saleDetail.getEndDate() + context.getString(R.string.collage_fail));
        }

        tv_join_collage_number.setText(saleDetail.getTitle());

        // A new layout manager and adapter are set on every call, replacing any left from an
        // earlier refresh.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManager);
        attendAdapter = new GroupHeadAdapter(context);
        recyclerview.setAdapter(attendAdapter);
        // pad the member list with empty entries so every seat of the group is shown
        if (saleDetail != null && saleDetail.getAttendUserInfoList().size() < saleDetail.getPersonCount()) {
            // Example: 2 attendees and personCount 5 add 3 blank entries, bringing the list to 5.
            // The list inside saleDetail is changed in place, so a second pass on the same detail
            // adds nothing.
            for (int i = saleDetail.getAttendUserInfoList().size(); i < saleDetail.getPersonCount(); i++) {
                saleDetail.getAttendUserInfoList().add(new GroupSaleDetail.AttendUserInfoListBean());
            }
        }
        attendAdapter.setSaleDetail(saleDetail);
        tv_jc_people_number_des.setText(Html.fromHtml(context.getString(R.string.collage_people_number_des, saleDetail.getPersonCount())));
        tv_jv_goods_des.setText(Html.fromHtml(context.getString(R.string.collage_mobi_number_des, saleDetail.getMoBi())));
        // freeCount 0 switches to the nofree string, which takes only earnedCoins.
        if (saleDetail.getFreeCount() != 0) {
            tv_jc_success_des.setText(Html.fromHtml(context.getString(R.string.collage_success_des, earnedCoins, saleDetail.getFreeCount())));
        } else {
            tv_jc_success_des.setText(Html.fromHtml(context.getString(R.string.collage_success_des_nofree, earnedCoins)));
        }
        tv_money.setText("￥" + saleDetail.getPrice());
    }

    private void resizeHandbook() {
        // Keeps the image at a width-to-height ratio of 1019:72 using integer division. Example: a
        // width of 800 gives 800*72/1019 = 56.
        JsonParser.setViewSize(iv_collage_handbook, layoutParams.width, layoutParams.width * 72 / 1019);
    }


    public void setVisibleFlag(boolean visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    /*
     * 加载当前团详情
     */
    public void loadGroupDetail(String currentGroupId) {
        // The id is stored first so that later refreshes and shares reuse it.
        groupId = currentGroupId;
        String url = "";
        // Guests send the id with a fingerprint computed over the id alone. Logged-in users also
        // send their user name, and the fingerprint is computed over the name followed by the id;
        // for example, name u1 and id 42 give u142.
        if (!Setting.isLoggedIn()) {
            url = Setting.serverUrl + "api/GroupSale/GetGroupAttendDetail.aspx?"
                    + "Id=" + currentGroupId
                    + "&FingerPrint=" + UserInfo.getFingerPrint(currentGroupId);
        } else {
            url = Setting.serverUrl + "api/GroupSale/GetGroupAttendDetail.aspx?"
                    + "UserName=" + Setting.getUserInfo(context).getUserName()
                    + "&Id=" + currentGroupId
                    + "&FingerPrint=" + UserInfo.getFingerPrint(Setting.getUserInfo(context).getUserName() + currentGroupId);
        }
        Log.e("CollageResult", "url" + url);
        // The result is handled by GroupSaleDetailCallback, which is given this window.
        NetworkUtils.request(context, url, null,
                String.class, false, true, new GroupSaleDetailCallback(this));
    }

    /**
     * Package-visible and final. Status 1 leads to join success and status 3 to group success.
     * Every other value, including 0 and 2, goes to the join page, which sets up only states 0 and
     * 2.
     */
    final void showByStatus() {
        try {
            // Example: moBi 33 and ratio 10 give 330/100 = 3, and the remainder is dropped. If
            // this line throws, earnedCoins keeps its earlier value.
            earnedCoins = saleDetail.getMoBi() * saleDetail.getRatio() / 100;
        } catch (Exception e) {
        }
        if (saleDetail.getStatus() == 1) {
            showJoinSuccess();
        } else if (saleDetail.getStatus() == 3) {
            showCollageSuccess();
        } else {
            showJoinCollage();
        }

    }

    //分享
    private void shareCollage() {
        String openUrl = "";
        // When logged out, the link carries the user name held in saleDetail. When logged in, it
        // carries the current user's name. Both branches need the group id already loaded.
        if (!Setting.isLoggedIn()) {
            openUrl = Setting.hostOf("http://www.desktop-app.example/") + "Activity/GroupSale/Index.aspx?"
                    + "id=" + groupId
                    + "&UserName=" + saleDetail.getUserName();
        } else {
            openUrl = Setting.hostOf("http://www.desktop-app.example/") + "Activity/GroupSale/Index.aspx?"
                    + "id=" + groupId
                    + "&UserName=" + Setting.getUserInfo(context).getUserName();
        }
        // The link is shared with the collage title and description strings, and the callback is
        // built from this window.
        ToolHelper.shareContent(context,
                openUrl,
                context.getString(R.string.share_collage_title),
                context.getString(R.string.share_collage_des), "", new CollageShareCallback(this));

    }

    //EventBus 刷新支付结过
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String msg) {
        // Every String posted on EventBus reaches this method on the main thread, and only
        // "REFRESH_COLLAGE" has any effect. It clears the marker set before paying, posts
        // "RERESHUSERINFO" for other subscribers, then reloads the detail for the current group.
        if ("REFRESH_COLLAGE".equals(msg)) {
            VoicePathHolder.path = null;
            EventBus.getDefault().post("RERESHUSERINFO");
            loadGroupDetail(groupId);
        }
    }

    @OnClick({R.id.tv_join_invite, R.id.tv_collage_first_my_collage, R.id.tv_collage_first_my_close,
            R.id.tv_share, R.id.tv_collage_second_my_collage,
            R.id.tv_collage_second_my_close, R.id.tv_repay, R.id.tv_join_collage_invite, R.id.iv_weixin,
            R.id.iv_alipay, R.id.tv_pay_sure, R.id.iv_collage_handbook})
    public void onViewClicked(View view) {
        // The ids handled here match the twelve listeners the binder attaches. In each login-gated
        // case, a guest gets a login tip and the method returns early.
        switch (view.getId()) {
            case R.id.tv_join_invite://参团邀请
                shareCollage();
                break;
            case R.id.tv_collage_first_my_collage://我的拼团
                if (!Setting.isLoggedIn()) {
                    ToolHelper.showLoginTips(context);
                    return;
                }
                TopMenuActions.openMyCollage(context, 1);
                break;
            case R.id.tv_collage_first_my_close:
                closeWindow();
                break;
            case R.id.tv_share:
                if (!Setting.isLoggedIn()) {
                    ToolHelper.showLoginTips(context);
                    return;
                }
                // Shares the help page link, built through buildShareUrl, straight to the
                // WechatMoments platform with the teacher title and text.
                ToolHelper.shareContent(context,
                        JsonParser.buildShareUrl(context, Setting.hostOf("http://www.desktop-app.example/") + "api/makemoney/help/index.aspx"),
                        context.getString(R.string.share_teacher_title),
                        context.getString(R.string.share_teacher_text),
                        WechatMoments.NAME, new TeacherShareCallback(this));
                break;
            case R.id.tv_collage_second_my_collage:
                if (!Setting.isLoggedIn()) {
                    ToolHelper.showLoginTips(context);
                    return;
                }
                TopMenuActions.openMyCollage(context, 1);
                break;
            case R.id.tv_collage_second_my_close:
                closeWindow();
                break;
            case R.id.tv_repay://重新开团
                if (!Setting.isLoggedIn()) {
                    ToolHelper.showLoginTips(context);
                    return;
                }
                TopMenuActions.openStartCollage(context);
                break;
            case R.id.tv_join_collage_invite:
                shareCollage();
                break;
            case R.id.iv_weixin:
                // Highlights the chosen icon and resets the other. Only the flag decides which
                // payment route tv_pay_sure takes.
                iv_weixin.setBackgroundResource(R.drawable.bg_pay_select);
                iv_alipay.setBackgroundResource(R.drawable.bg_pay_normal);
                useWechatPay = true;
                break;
            case R.id.iv_alipay:
                iv_weixin.setBackgroundResource(R.drawable.bg_pay_normal);
                iv_alipay.setBackgroundResource(R.drawable.bg_pay_select);
                useWechatPay = false;
                break;
            case R.id.tv_pay_sure://确认支付
                if (!Setting.isLoggedIn()) {
                    ToolHelper.showLoginTips(context);
                    return;
                }
                // Compares the end date with the device clock before paying. If the group has
                // ended, a toast is shown and the detail is reloaded so the page can switch to its
                // expired state.
                if (System.currentTimeMillis() >= JsonParser.parseTime(saleDetail.getEndDate())) {
                    ToastUtils.show(context, "该拼团已结束");
                    loadGroupDetail(groupId);
                    return;
                }
                // Set before payment starts so that a later "REFRESH_COLLAGE" event, handled in
                // message, finds it and clears it.
                VoicePathHolder.path = "REFRESH_COLLAGE";//支付成功刷新
                String money = "" + saleDetail.getPrice();
                if (useWechatPay) {
                    // saleDetail.getId() must be a numeric string, because it is parsed to int
                    // here and also feeds the order number. Both payment routes get the price as a
                    // string and a subject carrying the coin count.
                    new WeChatPay(money, "拼团充值:" + saleDetail.getMoBi(), JsonParser.buildOrderNo(context, "", saleDetail.getId()),
                            "http://pay.desktop-app.example/weichat_notify_url_GroupSale.aspx", Integer.parseInt(saleDetail.getId()), context)
                            .pay();
                } else {
                    new AlipayPay(money, "拼团充值:" + saleDetail.getMoBi(), JsonParser.buildOrderNo(context, "", saleDetail.getId()),
                            "http://pay.desktop-app.example/alipay_notify_url_GroupSale.aspx", Integer.parseInt(saleDetail.getId()), context)
                            .pay();
                }
                break;
            case R.id.iv_collage_handbook:
                String http;
                // Opens the group-sale help page on the host chosen by Setting.hostOf.
                http = Setting.hostOf("http://www.desktop-app.example/") + "help/GroupSale/index.html";
                JsonParser.openUrl(context, http);
                break;
        }
    }

}
