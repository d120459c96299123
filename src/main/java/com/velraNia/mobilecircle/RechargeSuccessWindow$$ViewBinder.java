/*
 * Connects a RechargeSuccessWindow to its layout. bind looks up six required views by id into
 * fields and sends clicks on the close and share labels to onViewClicked. unbind clears the
 * fields.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velraNia.R;

public class RechargeSuccessWindow$$ViewBinder<T extends RechargeSuccessWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes findRequiredView fail with an error naming the quoted field, so the
        // layout must contain all six ids.
        target.tvCommonTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle'"), R.id.tv_common_title, "field 'tvCommonTitle'");
        // The close label is both stored and given a listener, so a single lookup serves both
        // uses.
        View view = (View) finder.findRequiredView(source, R.id.tv_recharge_close, "field 'tvRechargeClose' and method 'onViewClicked'");
        target.tvRechargeClose = finder.castView(view, R.id.tv_recharge_close, "field 'tvRechargeClose'");
        // DebouncingOnClickListener drops clicks that follow the previous one too closely, then
        // passes the view on so the target can branch by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCoins = finder.castView((View) finder.findRequiredView(source, R.id.tv_coins, "field 'tvCoins'"), R.id.tv_coins, "field 'tvCoins'");
        target.tvShareFriend = finder.castView((View) finder.findRequiredView(source, R.id.tv_share_friend, "field 'tvShareFriend'"), R.id.tv_share_friend, "field 'tvShareFriend'");
        target.tvCoinsDes = finder.castView((View) finder.findRequiredView(source, R.id.tv_coins_des, "field 'tvCoinsDes'"), R.id.tv_coins_des, "field 'tvCoinsDes'");
        view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the listeners stay on the views.
        target.tvCommonTitle = null;
        target.tvRechargeClose = null;
        target.tvCoins = null;
        target.tvShareFriend = null;
        target.tvCoinsDes = null;
        target.tvShare = null;
    }
}
