/*
 * Connects CollageResultWindow's view fields and click handling to an inflated layout by
 * implementing ButterKnife.ViewBinder. bind looks up each id in source through the Finder, casts
 * the view to the field's declared type and stores it on target. For twelve clickable ids it also
 * attaches a listener object built from this binder and the target. unbind later clears the view
 * fields again. bind must run before any window code reads a field, since every bound field stays
 * null until then.
 */
package com.velraNia.mobilecircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velraNia.R;
import com.velraNia.widget.CustomDigitalClock;
import com.miraria.control.FontedTextView;

/**
 * T is bounded by CollageResultWindow, so bind and unbind can write its package-visible fields
 * directly; the binder must stay in the same package as the window for that access to compile.
 */
public class CollageResultWindow$$ViewBinder<T extends CollageResultWindow> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is absent from source and carries the description string
     * into the error, so a layout lacking any of these ids stops binding at that view instead of
     * leaving a null field. castView then checks the found view against the field's type and fails
     * with the same description on a mismatch.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup and each step overwrites it, so each
        // setOnClickListener call must come directly after its own lookup and cast.
        View view;
        // Each lookup and cast pair uses the same id, and that id must match the @Bind id declared
        // on the window's field.
        view = (View) finder.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle'");
        target.tvCommonTitle = (FontedTextView) finder.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_join_des_one, "field 'tvJoinDesOne'");
        target.tvJoinDesOne = (FontedTextView) finder.castView(view, R.id.tv_join_des_one, "field 'tvJoinDesOne'");
        view = (View) finder.findRequiredView(source, R.id.tv_join_des_second, "field 'tvJoinDesSecond'");
        target.tvJoinDesSecond = (FontedTextView) finder.castView(view, R.id.tv_join_des_second, "field 'tvJoinDesSecond'");
        // Clickable ids use a description naming both the field and onViewClicked, so a missing
        // view reports both uses. The listener is attached to the found view after the cast has
        // succeeded.
        view = (View) finder.findRequiredView(source, R.id.tv_join_invite, "field 'tvJoinInvite' and method 'onViewClicked'");
        target.tvJoinInvite = (FontedTextView) finder.castView(view, R.id.tv_join_invite, "field 'tvJoinInvite'");
        // Each listener is built from this binder and the target. The numeric suffixes do not
        // follow the order of lookups, so match a listener by the id it is attached to, not by its
        // number.
        view.setOnClickListener(new CollageResultClickListener1(this, target));
        view = (View) finder.findRequiredView(source, R.id.tv_collage_first_my_collage, "field 'tvCollageFirstMyCollage' and method 'onViewClicked'");
        target.tvCollageFirstMyCollage = (FontedTextView) finder.castView(view, R.id.tv_collage_first_my_collage, "field 'tvCollageFirstMyCollage'");
        view.setOnClickListener(new CollageResultClickListener5(this, target));
        view = (View) finder.findRequiredView(source, R.id.tv_collage_first_my_close, "field 'tvCollageFirstMyClose' and method 'onViewClicked'");
        target.tvCollageFirstMyClose = (FontedTextView) finder.castView(view, R.id.tv_collage_first_my_close, "field 'tvCollageFirstMyClose'");
        view.setOnClickListener(new CollageResultClickListener6(this, target));
        view = (View) finder.findRequiredView(source, R.id.ll_colage, "field 'llColage'");
        target.llColage = (LinearLayout) finder.castView(view, R.id.ll_colage, "field 'llColage'");
        view = (View) finder.findRequiredView(source, R.id.tv_coins, "field 'tvCoins'");
        target.tvCoins = (FontedTextView) finder.castView(view, R.id.tv_coins, "field 'tvCoins'");
        view = (View) finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
        target.rlLeft = (RelativeLayout) finder.castView(view, R.id.rl_left, "field 'rlLeft'");
        view = (View) finder.findRequiredView(source, R.id.tv_share_friend, "field 'tvShareFriend'");
        target.tvShareFriend = (FontedTextView) finder.castView(view, R.id.tv_share_friend, "field 'tvShareFriend'");
        view = (View) finder.findRequiredView(source, R.id.tv_coins_des, "field 'tvCoinsDes'");
        target.tvCoinsDes = (FontedTextView) finder.castView(view, R.id.tv_coins_des, "field 'tvCoinsDes'");
        view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = (FontedTextView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view.setOnClickListener(new CollageResultClickListener7(this, target));
        view = (View) finder.findRequiredView(source, R.id.rl_recharge_collage, "field 'rlRechargeCollage'");
        target.rlRechargeCollage = (RelativeLayout) finder.castView(view, R.id.rl_recharge_collage, "field 'rlRechargeCollage'");
        view = (View) finder.findRequiredView(source, R.id.tv_collage_second_my_collage, "field 'tvCollageSecondMyCollage' and method 'onViewClicked'");
        target.tvCollageSecondMyCollage = (FontedTextView) finder.castView(view, R.id.tv_collage_second_my_collage, "field 'tvCollageSecondMyCollage'");
        view.setOnClickListener(new CollageResultClickListener8(this, target));
        view = (View) finder.findRequiredView(source, R.id.tv_collage_second_my_close, "field 'tvCollageSecondMyClose' and method 'onViewClicked'");
        target.tvCollageSecondMyClose = (FontedTextView) finder.castView(view, R.id.tv_collage_second_my_close, "field 'tvCollageSecondMyClose'");
        view.setOnClickListener(new CollageResultClickListener9(this, target));
        view = (View) finder.findRequiredView(source, R.id.ll_join, "field 'llJoin'");
        target.llJoin = (LinearLayout) finder.castView(view, R.id.ll_join, "field 'llJoin'");
        view = (View) finder.findRequiredView(source, R.id.iv_success, "field 'iv_success'");
        target.iv_success = (ImageView) finder.castView(view, R.id.iv_success, "field 'iv_success'");
        // This field is declared as plain View, so no castView check is needed and the found view
        // is stored as it is.
        view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = (View) finder.findRequiredView(source, R.id.recharge_collage_success_layout, "field 'recharge_collage_success_layout'");
        target.recharge_collage_success_layout = (FrameLayout) finder.castView(view, R.id.recharge_collage_success_layout, "field 'recharge_collage_success_layout'");
        view = (View) finder.findRequiredView(source, R.id.rl_join_collage, "field 'rl_join_collage'");
        target.rl_join_collage = (RelativeLayout) finder.castView(view, R.id.rl_join_collage, "field 'rl_join_collage'");
        view = (View) finder.findRequiredView(source, R.id.tv_repay, "field 'tv_repay' and method 'onViewClicked'");
        target.tv_repay = (FontedTextView) finder.castView(view, R.id.tv_repay, "field 'tv_repay'");
        view.setOnClickListener(new CollageResultClickListener10(this, target));
        view = (View) finder.findRequiredView(source, R.id.ll_pay, "field 'll_pay'");
        target.ll_pay = (LinearLayout) finder.castView(view, R.id.ll_pay, "field 'll_pay'");
        view = (View) finder.findRequiredView(source, R.id.tv_join_collage_coins_number, "field 'tv_join_collage_coins_number'");
        target.tv_join_collage_coins_number = (FontedTextView) finder.castView(view, R.id.tv_join_collage_coins_number, "field 'tv_join_collage_coins_number'");
        view = (View) finder.findRequiredView(source, R.id.tv_join_collage_des_one, "field 'tv_join_collage_des_one'");
        target.tv_join_collage_des_one = (FontedTextView) finder.castView(view, R.id.tv_join_collage_des_one, "field 'tv_join_collage_des_one'");
        view = (View) finder.findRequiredView(source, R.id.ll_collage_ing, "field 'll_collage_ing'");
        target.ll_collage_ing = (LinearLayout) finder.castView(view, R.id.ll_collage_ing, "field 'll_collage_ing'");
        view = (View) finder.findRequiredView(source, R.id.tv_join_collage_des_second, "field 'tv_join_collage_des_second'");
        target.tv_join_collage_des_second = (FontedTextView) finder.castView(view, R.id.tv_join_collage_des_second, "field 'tv_join_collage_des_second'");
        // The layout must hold a CustomDigitalClock under this id; castView fails on any other
        // view class, and the window later sets an end time and clock listener on it.
        view = (View) finder.findRequiredView(source, R.id.remainTime, "field 'remainTime'");
        target.remainTime = (CustomDigitalClock) finder.castView(view, R.id.remainTime, "field 'remainTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_collage_end_success, "field 'tv_collage_end_success'");
        target.tv_collage_end_success = (FontedTextView) finder.castView(view, R.id.tv_collage_end_success, "field 'tv_collage_end_success'");
        view = (View) finder.findRequiredView(source, R.id.tv_join_collage_number, "field 'tv_join_collage_number'");
        target.tv_join_collage_number = (FontedTextView) finder.castView(view, R.id.tv_join_collage_number, "field 'tv_join_collage_number'");
        view = (View) finder.findRequiredView(source, R.id.tv_join_collage_invite, "field 'tv_join_collage_invite' and method 'onViewClicked'");
        target.tv_join_collage_invite = (FontedTextView) finder.castView(view, R.id.tv_join_collage_invite, "field 'tv_join_collage_invite'");
        view.setOnClickListener(new CollageResultClickListener11(this, target));
        // The window sets a layout manager and adapter on this RecyclerView each time it shows the
        // join page, so it must be bound before the detail is displayed.
        view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = (View) finder.findRequiredView(source, R.id.tv_jc_people_number_des, "field 'tv_jc_people_number_des'");
        target.tv_jc_people_number_des = (FontedTextView) finder.castView(view, R.id.tv_jc_people_number_des, "field 'tv_jc_people_number_des'");
        view = (View) finder.findRequiredView(source, R.id.tv_jv_goods_des, "field 'tv_jv_goods_des'");
        target.tv_jv_goods_des = (FontedTextView) finder.castView(view, R.id.tv_jv_goods_des, "field 'tv_jv_goods_des'");
        view = (View) finder.findRequiredView(source, R.id.tv_jc_success_des, "field 'tv_jc_success_des'");
        target.tv_jc_success_des = (FontedTextView) finder.castView(view, R.id.tv_jc_success_des, "field 'tv_jc_success_des'");
        view = (View) finder.findRequiredView(source, R.id.iv_weixin, "field 'iv_weixin' and method 'onViewClicked'");
        target.iv_weixin = (ImageView) finder.castView(view, R.id.iv_weixin, "field 'iv_weixin'");
        view.setOnClickListener(new CollageResultClickListener12(this, target));
        view = (View) finder.findRequiredView(source, R.id.iv_alipay, "field 'iv_alipay' and method 'onViewClicked'");
        target.iv_alipay = (ImageView) finder.castView(view, R.id.iv_alipay, "field 'iv_alipay'");
        view.setOnClickListener(new CollageResultClickListener2(this, target));
        view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = (FontedTextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
        // The window resizes this image from its own width right after binding, so this lookup
        // must succeed before that resize runs.
        view = (View) finder.findRequiredView(source, R.id.iv_collage_handbook, "field 'iv_collage_handbook' and method 'onViewClicked'");
        target.iv_collage_handbook = (ImageView) finder.castView(view, R.id.iv_collage_handbook, "field 'iv_collage_handbook'");
        view.setOnClickListener(new CollageResultClickListener3(this, target));
        // The pay button has no field on the window, only a listener. The description therefore
        // names just the method, and unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tv_pay_sure, "method 'onViewClicked'");
        view.setOnClickListener(new CollageResultClickListener4(this, target));
    }

    /**
     * Clears the same 38 fields that bind set, in the same order. Listeners attached in bind
     * remain on the views. Non-view state on the target, such as saleDetail, earnedCoins or the
     * payment choice, is left as it is.
     */
    @Override
    public void unbind(T target) {
        target.tvCommonTitle = null;
        target.tvJoinDesOne = null;
        target.tvJoinDesSecond = null;
        target.tvJoinInvite = null;
        target.tvCollageFirstMyCollage = null;
        target.tvCollageFirstMyClose = null;
        target.llColage = null;
        target.tvCoins = null;
        target.rlLeft = null;
        target.tvShareFriend = null;
        target.tvCoinsDes = null;
        target.tvShare = null;
        target.rlRechargeCollage = null;
        target.tvCollageSecondMyCollage = null;
        target.tvCollageSecondMyClose = null;
        target.llJoin = null;
        target.iv_success = null;
        target.line = null;
        target.recharge_collage_success_layout = null;
        target.rl_join_collage = null;
        target.tv_repay = null;
        target.ll_pay = null;
        target.tv_join_collage_coins_number = null;
        target.tv_join_collage_des_one = null;
        target.ll_collage_ing = null;
        target.tv_join_collage_des_second = null;
        target.remainTime = null;
        target.tv_collage_end_success = null;
        target.tv_join_collage_number = null;
        target.tv_join_collage_invite = null;
        target.recyclerview = null;
        target.tv_jc_people_number_des = null;
        target.tv_jv_goods_des = null;
        target.tv_jc_success_des = null;
        target.iv_weixin = null;
        target.iv_alipay = null;
        target.tv_money = null;
        target.iv_collage_handbook = null;
    }
}
