/*
 * A tile that shows the user's VIP tiers: launcher diamond, launcher gold and a separate cloud PC
 * VIP. It listens on EventBus for string messages on the main thread and, after a user-info
 * refresh message, rebuilds each tier's card: status text, text colour and background, from the
 * current user's MemberType, golden flag and cloud membership. release undoes the EventBus
 * registration and the user-info listener.
 */
package com.velraNia;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.UserInfoView;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.FontedTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VIPCenterWindow extends BaseTileView {


    com.miraria.mobiletool.Setting.ViewBounds layoutRect;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.tv_time)
    FontedTextView tvTime;
    @Bind(R.id.tv_launcher_vip_tips)
    FontedTextView tvLauncherVipTips;
    @Bind(R.id.tv_dl_vip_tips)
    FontedTextView tvDlVipTips;
    @Bind(R.id.item_dl_vip)
    View item_dl_vip;
    @Bind(R.id.item_launcher_gold)
    View item_launcher_gold;
    @Bind(R.id.item_launcher_vip_diamond)
    View item_launcher_vip_diamond;

    private UserInfoView circleManager;
    View dlBackground, goldBackground, diamondBackground;
    ImageView dlIcon, goldIcon, diamondIcon;
    FontedTextView dlDirectText, dlDescText, dlStatusText;
    FontedTextView goldDirectText, goldDescText, goldStatusText;
    FontedTextView diamondDirectText, diamondDescText, diamondStatusText;
    private View contentView;
    private Context context;


    protected VIPCenterWindow() {
        super(null);
    }

    @Override
    public void applyLayoutParams(AbsoluteLayout.LayoutParams params) {
        this.setLayoutParams(params);
        // Keeps the bounds so later layout code can use the tile's size without recomputing it.
        layoutRect = Setting.getLayoutRect(params);

        //内容视图
        contentView.setLayoutParams(Setting.createLayoutParams(0, 0,
                params.width, params.height));
    }

    @Override
    public void release() {
        super.release();
        // Checked first because EventBus throws when unregistering a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(circleManager!=null){
            circleManager.unregister();
            circleManager = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        // Any other string posted on the bus is ignored.
        if ("RERESHUSERINFO_SUCCESS".equals(message)) {
            refreshVipStatus();//刷新vip状态
        }
    }

    /**
     * Header text depends on MemberType: 3 or less shows the unpaid text with the time since
     * registration, 4 shows the gold-upgraded text, and higher values show the diamond text only
     * for golden members; otherwise tvTime keeps its old text.
     */
    private void refreshVipStatus() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String now = sdf.format(date);
        String time = JsonParser.getDateDiff(Setting.getCurrentUser().RegisterTime, now, "yyyy/MM/dd");
        if (Setting.getCurrentUser().MemberType <= 3)
            tvTime.setText(context.getString(R.string.vipcenter_nopay, time));
        else if (Setting.getCurrentUser().MemberType == 4)
            tvTime.setText(context.getString(R.string.has_upgrade_gold));
        else if (Setting.getCurrentUser().isGoldenMember())
            tvTime.setText(context.getString(R.string.has_upgrade_diamond));

        /**启动器VIP*/

        float[] bg1_rect = new float[]{Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius};
        // The same corner radius fills all eight slots of bg1_rect; bg2_rect zeroes the first four
        // and keeps the last four.
        float[] bg2_rect = new float[]{0, 0, 0, 0, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius};
        int des = Setting.borderWidth;
        int bg1;
        // A golden member's diamond card is greyed as already active; anyone else gets the purple
        // card with a red call to action.
        if (Setting.getCurrentUser().isGoldenMember()) {
            diamondStatusText.setText(R.string.already_active);
            diamondStatusText.setTextColor(0xFF999999);
            bg1 = 0xFFEBEBEB;
        } else {
            diamondStatusText.setTextColor(context.getResources().getColor(R.color.my_red));
            diamondStatusText.setText(R.string.active_now);
            bg1 = 0xFF8017DE;
        }
        item_launcher_vip_diamond.setBackgroundDrawable(TextUtilsEx.createRoundedDrawable(bg1, des, bg1_rect));
        diamondBackground.setBackgroundDrawable(TextUtilsEx.createGradientDrawable(new int[]{}, bg2_rect));
        diamondDirectText.setTextColor(0xFF8017DE);
        diamondDirectText.setText(R.string.diamonds_direct2);
        diamondDescText.setText(Html.fromHtml(context.getResources().getString(R.string.Diamond_des)));

        // Gold counts as owned for MemberType above 3; golden members see "upgraded" instead of
        // "active", and below that the card is yellow.
        if (Setting.getCurrentUser().MemberType > 3) {
            if (Setting.getCurrentUser().isGoldenMember()) {
                goldStatusText.setText(R.string.Already_upgrade);
            } else {
                goldStatusText.setText(R.string.already_active);
            }
            goldStatusText.setTextColor(0xFF999999);
            bg1 = 0xFFEBEBEB;
        } else {
            goldStatusText.setTextColor(context.getResources().getColor(R.color.my_red));
            goldStatusText.setText(R.string.active_now);
            bg1 = 0xFFF7C517;
        }
        item_launcher_gold.setBackgroundDrawable(TextUtilsEx.createRoundedDrawable(bg1, des, bg1_rect));
        goldBackground.setBackgroundDrawable(TextUtilsEx.createGradientDrawable(new int[]{}, bg2_rect));
        goldDirectText.setTextColor(0xFFF7C517);
        goldDirectText.setText(R.string.golden_direct2);
        goldDescText.setText(Html.fromHtml(context.getResources().getString(R.string.gold_des)));


        // The cloud PC card defaults to its red colour and turns grey only when the helper reports
        // a membership grade.
        int bg1_dl = 0xFFE73250;
        if (CloudPcHelper.hasMembershipGrade(context)) {
            dlStatusText.setText(R.string.Already_opened);
            dlStatusText.setTextColor(0xFF999999);
            bg1_dl = 0xFFEBEBEB;
        } else {
            dlStatusText.setTextColor(context.getResources().getColor(R.color.my_red));
            dlStatusText.setText(R.string.open);
        }
        item_dl_vip.setBackgroundDrawable(TextUtilsEx.createRoundedDrawable(bg1_dl, des, bg1_rect));
        dlBackground.setBackgroundDrawable(TextUtilsEx.createGradientDrawable(new int[]{}, bg2_rect));
        dlDirectText.setTextColor(0xFFE73250);
        dlDirectText.setText(R.string.dl_direct2);
        dlDescText.setText(R.string.dl_des);

        // Icons are set on every refresh, whatever the membership state.
        dlIcon.setImageResource(R.drawable.wk_vip);
        goldIcon.setImageResource(R.drawable.gold_vip_big);
        diamondIcon.setImageResource(R.drawable.diamonds_vip_big);
    }

}
