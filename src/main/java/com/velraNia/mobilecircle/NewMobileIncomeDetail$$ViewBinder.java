/*
 * Wires an inflated layout's views into the income detail screen's fields. Each required view is
 * looked up by id, cast to the field's type and assigned. The recharge view also gets a click
 * listener built from this binder and the target. unbind nulls the same five fields so the target
 * no longer holds the views.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;

public class NewMobileIncomeDetail$$ViewBinder<T extends com.velraNia.mobilecircle.NewMobileIncomeDetail> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
        target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
        target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
        view = finder.findRequiredView(source, R.id.tv_current_money, "field 'tvCurrentMoney'");
        target.tvCurrentMoney = finder.castView(view, R.id.tv_current_money, "field 'tvCurrentMoney'");
        view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
        target.tvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
        view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
        target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");
        // Only the recharge view gets a listener; the other four views are bound as fields only.
        view.setOnClickListener(new IncomeDetailBinderClickListener(this, target));
    }

    @Override public void unbind(T target) {
        target.tvCurrent = null;
        target.tvPay = null;
        target.tvCurrentMoney = null;
        target.tvPayMoney = null;
        target.tvRecharge = null;
    }
}
