/*
 * Connects a RechargeMBWindow to its inflated layout. bind looks up each required view by id in
 * source, casts it into the matching target field, and attaches click listeners that all forward
 * to target.onViewClicked. unbind clears those fields again. bind has to run after the layout is
 * inflated and before any bound field is read, which is the order RechargeMBWindow.initViews uses.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velraNia.R;

public class RechargeMBWindow$$ViewBinder<T extends RechargeMBWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rl_toast = finder.castView((View) finder.findRequiredView(source, R.id.rl_toast, "field 'rl_toast'"), R.id.rl_toast, "field 'rl_toast'");
        target.bannerView = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'bannerView'"), R.id.banner, "field 'bannerView'");
        target.rlMe = finder.castView((View) finder.findRequiredView(source, R.id.rl_me, "field 'rlMe'"), R.id.rl_me, "field 'rlMe'");
        target.tvTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
        target.recyclerview = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
        target.tvPayTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_tips, "field 'tvPayTips'"), R.id.tv_pay_tips, "field 'tvPayTips'");
        // The view local is reused for each clickable view. Such a view is needed both as a field
        // and as a click source, so it is looked up once and then used for both the cast and the
        // listener.
        View view = (View) finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onViewClicked'");
        target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
        // DebouncingOnClickListener drops clicks that follow the previous one too closely before
        // handing off to the target. This keeps a quick double tap from running the action twice,
        // and the target picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
        target.ivAlipay = finder.castView(view, R.id.iv_alipay, "field 'ivAlipay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPay = finder.castView((View) finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay'"), R.id.rl_pay, "field 'rlPay'");
        target.tvMoneyTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_money_tips, "field 'tvMoneyTips'"), R.id.tv_money_tips, "field 'tvMoneyTips'");
        target.tvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_pay_sure, "field 'tvPaySure' and method 'onViewClicked'");
        target.tvPaySure = finder.castView(view, R.id.tv_pay_sure, "field 'tvPaySure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlButtom = finder.castView((View) finder.findRequiredView(source, R.id.rl_buttom, "field 'rlButtom'"), R.id.rl_buttom, "field 'rlButtom'");
        view = (View) finder.findRequiredView(source, R.id.ll_group_sure, "field 'll_group_sure' and method 'onViewClicked'");
        target.ll_group_sure = finder.castView(view, R.id.ll_group_sure, "field 'll_group_sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_close has no field and only gets its listener, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rl_toast = null;
        target.bannerView = null;
        target.rlMe = null;
        target.tvTips = null;
        target.recyclerview = null;
        target.tvPayTips = null;
        target.ivWeixin = null;
        target.ivAlipay = null;
        target.rlPay = null;
        target.tvMoneyTips = null;
        target.tvMoney = null;
        target.tvPaySure = null;
        target.rlButtom = null;
        target.ll_group_sure = null;
    }
}
