/*
 * Binds the exchange window's views to an ExchangViewControl and wires its click handlers. bind
 * looks up each required view in source, casts it and stores it in the matching target field. The
 * five clickable views (three payment tabs, the pay-account row and the exchange button) each get
 * their own listener object, built from this binder and the target. unbind clears the stored
 * fields again.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velraNia.R;
import com.miraria.control.FontedTextView;
import com.miraria.control.GridViewEX;

public class ExchangViewControl$$ViewBinder<T extends ExchangViewControl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted description when the layout lacks
    // the id, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_pay, "field 'ivPay'");
    target.ivPay = (ImageView) finder.castView(view, R.id.iv_pay, "field 'ivPay'");
    view = finder.findRequiredView(source, R.id.tv_pay_account, "field 'tvPayAccount'");
    target.tvPayAccount = (FontedTextView) finder.castView(view, R.id.tv_pay_account, "field 'tvPayAccount'");
    view = finder.findRequiredView(source, R.id.tv_account_money, "field 'tvAccountMoney'");
    target.tvAccountMoney = (FontedTextView) finder.castView(view, R.id.tv_account_money, "field 'tvAccountMoney'");
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = (GridViewEX) finder.castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.tv_pay_description, "field 'tvPayDescription'");
    target.tvPayDescription = (FontedTextView) finder.castView(view, R.id.tv_pay_description, "field 'tvPayDescription'");
    view = finder.findRequiredView(source, R.id.tv_need_money, "field 'tvNeedMoney'");
    target.tvNeedMoney = (FontedTextView) finder.castView(view, R.id.tv_need_money, "field 'tvNeedMoney'");
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = (FontedTextView) finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
    // Each of the five listener instances is attached to one of the ids listed in the target's
    // @OnClick annotation, which routes to onViewClicked, as the description string records.
    view.setOnClickListener(new ExchangeClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.tv_weichat, "field 'tvWeichat' and method 'onViewClicked'");
    target.tvWeichat = (FontedTextView) finder.castView(view, R.id.tv_weichat, "field 'tvWeichat'");
    view.setOnClickListener(new ExchangeClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.tv_magic, "field 'tvMagic' and method 'onViewClicked'");
    target.tvMagic = (FontedTextView) finder.castView(view, R.id.tv_magic, "field 'tvMagic'");
    view.setOnClickListener(new ExchangeClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay' and method 'onViewClicked'");
    target.rlPay = (RelativeLayout) finder.castView(view, R.id.rl_pay, "field 'rlPay'");
    view.setOnClickListener(new ExchangeClickListener4(this, target));
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    // The exchange button is only looked up to attach a listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_exchange, "method 'onViewClicked'");
    view.setOnClickListener(new ExchangeClickListener5(this, target));
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivPay = null;
    target.tvPayAccount = null;
    target.tvAccountMoney = null;
    target.gv = null;
    target.tvPayDescription = null;
    target.tvNeedMoney = null;
    target.tvAlipay = null;
    target.tvWeichat = null;
    target.tvMagic = null;
    target.rlPay = null;
    target.line = null;
  }
}
