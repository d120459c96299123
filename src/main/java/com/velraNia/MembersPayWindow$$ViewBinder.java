/*
 * Wires MembersPayWindow's annotated fields and click handlers to the views of an inflated layout,
 * and clears them again. bind looks up each id in source through the finder, casts the view into
 * the matching target field and attaches a PayWindowClickListener instance to every clickable
 * view, while unbind only nulls the fields.
 */
package com.velraNia;

import android.view.View;

import butterknife.ButterKnife;

public class MembersPayWindow$$ViewBinder<T extends MembersPayWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_members_name, "field 'tvMembersType'");
    target.tvMembersType = finder.castView(view, R.id.tv_members_name, "field 'tvMembersType'");
    // findRequiredView throws when the id is absent from source and puts the description string in
    // the message, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_coinpay, "field 'ivCoinpay' and method 'onViewClicked'");
    target.ivCoinpay = finder.castView(view, R.id.iv_coinpay, "field 'ivCoinpay'");
    view.setOnClickListener(new PayWindowClickListener1(this,target));
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
    target.ivAlipay = finder.castView(view, R.id.iv_alipay, "field 'ivAlipay'");
    view.setOnClickListener(new PayWindowClickListener2(this,target));
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onViewClicked'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view.setOnClickListener(new PayWindowClickListener3(this,target));
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.rl_me, "field 'rlMe'");
    target.rlMe = finder.castView(view, R.id.rl_me, "field 'rlMe'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view.setOnClickListener(new PayWindowClickListener4(this,target));
    // The confirm button gets a listener but no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_pay_sure, "method 'onViewClicked'");
    view.setOnClickListener(new PayWindowClickListener5(this,target));
  }
  /**
   * Listeners set in bind stay attached to their views; only the target's references are dropped.
   */
  @Override public void unbind(T target) {
    target.tvMembersType = null;
    target.ivCoinpay = null;
    target.ivAlipay = null;
    target.ivWeixin = null;
    target.tvMoney = null;
    target.rlMe = null;
    target.iv = null;
  }

}
