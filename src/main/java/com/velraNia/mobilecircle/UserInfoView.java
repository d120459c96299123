/*
 * Builds the user summary panel and keeps it up to date. The constructor inflates commeninfo,
 * fills the avatar, nickname, coin tips, member badge and wk icon from Setting, and wires the
 * recharge button. It then starts MobileApi.fetchMobiInfo, whose callback rewrites the coin text.
 * The view registers itself on the default EventBus, and message repeats the same fill on
 * RERESHUSERINFO_SUCCESS. Callers add getView() to a layout and must call unregister() when done,
 * or the bus keeps this object and its context alive.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.miraria.control.FontedTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoView {
    private Context context;
    private View rootView;
    private ImageView iconView;
    private FontedTextView nameView;
    /**
     * Package-private so that CoinTipsCallback can set the coin text after fetchMobiInfo returns.
     */
    FontedTextView coinView;
    private ImageView memberTypeView;
    private ImageView wkView;
    private FontedTextView rechargeView;

    /**
     * Runs on the main thread because it changes views. Any string event other than
     * RERESHUSERINFO_SUCCESS is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String event) {
        if ("RERESHUSERINFO_SUCCESS".equals(event)) {
            // MemberType 4 shows the gold_vip_small badge, 5 shows the diamonds_vip_small badge,
            // and any other value hides the badge. The constructor repeats this block, so change
            // both together.
            if (Setting.getUserInfo(this.context).MemberType == 4) {
                this.memberTypeView.setVisibility(View.VISIBLE);
                this.memberTypeView.setImageResource(R.drawable.gold_vip_small);
            } else if (Setting.getUserInfo(this.context).MemberType == 5) {
                this.memberTypeView.setVisibility(View.VISIBLE);
                this.memberTypeView.setImageResource(R.drawable.diamonds_vip_small);
            } else {
                this.memberTypeView.setVisibility(View.GONE);
            }
            if (CloudPcHelper.hasMembershipGrade(this.context)) {
                this.wkView.setVisibility(View.VISIBLE);
            } else {
                this.wkView.setVisibility(View.GONE);
            }
            GlideUtils.loadRoundedImage(this.context, Setting.getUserInfo(this.context).HeadIMG, R.drawable.ic_setting_user, this.iconView);
            this.nameView.setText(Setting.getUserInfo(this.context).NickName);
            this.coinView.setText(Html.fromHtml(Setting.getCurrentUser().MoBiTips));
        }
    }

    public UserInfoView(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        // Inflated with a null parent, so the root's layout params are left to whoever adds
        // getView() to a layout.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.commeninfo, null);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.iv_icon);
        this.nameView = (FontedTextView) this.rootView.findViewById(R.id.tv_name);
        this.coinView = (FontedTextView) this.rootView.findViewById(R.id.tv_coin);
        this.memberTypeView = (ImageView) this.rootView.findViewById(R.id.iv_members_type);
        this.wkView = (ImageView) this.rootView.findViewById(R.id.iv_wk);
        this.rechargeView = (FontedTextView) this.rootView.findViewById(R.id.tv_recharge);
        this.rechargeView.setOnClickListener(new RechargeClickListener(this, context));
        if (Setting.getUserInfo(context).MemberType == 4) {
            this.memberTypeView.setVisibility(View.VISIBLE);
            this.memberTypeView.setImageResource(R.drawable.gold_vip_small);
        } else if (Setting.getUserInfo(context).MemberType == 5) {
            this.memberTypeView.setVisibility(View.VISIBLE);
            this.memberTypeView.setImageResource(R.drawable.diamonds_vip_small);
        } else {
            this.memberTypeView.setVisibility(View.GONE);
        }
        if (CloudPcHelper.hasMembershipGrade(context)) {
            this.wkView.setVisibility(View.VISIBLE);
        } else {
            this.wkView.setVisibility(View.GONE);
        }
        GlideUtils.loadRoundedImage(context, Setting.getUserInfo(context).HeadIMG, R.drawable.ic_setting_user, this.iconView);
        this.nameView.setText(Setting.getUserInfo(context).NickName);
        this.coinView.setText(Html.fromHtml(Setting.getCurrentUser().MoBiTips));
        // The coin text set just above stays on screen until this request's callback rewrites it.
        MobileApi.fetchMobiInfo(context, new CoinTipsCallback(this));
    }

    public View getView() {
        return this.rootView;
    }

    /**
     * Checks registration first, so any call after the first does nothing instead of asking
     * EventBus to unregister an object it no longer holds.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * GONE removes the recharge button from layout entirely; nothing in this class shows it again.
     */
    public void hideRecharge() {
        this.rechargeView.setVisibility(View.GONE);
    }
}
