/*
 * Connects MembersIntroductionWindow's view fields and click handler to the views of an inflated
 * layout. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on the target; unbind clears the same nineteen fields. Four views (iv_coinpay,
 * iv_alipay, iv_weixin and tv_pay_sure) also get a click listener, and all four route to the
 * single target.onViewClicked, which tells them apart by view id. bind must run before the target
 * touches any field, and after unbind every field is null.
 */
package com.velraNia;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.miraria.control.FontedTextView;

// Generated code from Butter Knife. Do not modify!
public class MembersIntroductionWindow$$ViewBinder<T extends com.velraNia.MembersIntroductionWindow> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view searched for each id. Every lookup uses findRequiredView, so if the layout
   * lacks one of these ids, binding fails with the quoted description naming the field, and the
   * fields after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, FontedTextView or ImageView.
    // The target's package-visible fields are reached directly because the binder sits in the same
    // package.
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.tv_introduce_speed, "field 'tvIntroduceSpeed'");
    target.tvIntroduceSpeed = finder.castView(view, R.id.tv_introduce_speed, "field 'tvIntroduceSpeed'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.tv_introduce_function, "field 'tvIntroduceFunction'");
    target.tvIntroduceFunction = finder.castView(view, R.id.tv_introduce_function, "field 'tvIntroduceFunction'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.tv_introduce_discount, "field 'tvIntroduceDiscount'");
    target.tvIntroduceDiscount = finder.castView(view, R.id.tv_introduce_discount, "field 'tvIntroduceDiscount'");
    view = finder.findRequiredView(source, R.id.tv_upgrade, "field 'tvUpgrade'");
    target.tvUpgrade = finder.castView(view, R.id.tv_upgrade, "field 'tvUpgrade'");
    view = finder.findRequiredView(source, R.id.tv_introduce_upgrade, "field 'tvIntroduceUpgrade'");
    target.tvIntroduceUpgrade = finder.castView(view, R.id.tv_introduce_upgrade, "field 'tvIntroduceUpgrade'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tv_introduce_sign, "field 'tvIntroduceSign'");
    target.tvIntroduceSign = finder.castView(view, R.id.tv_introduce_sign, "field 'tvIntroduceSign'");
    view = finder.findRequiredView(source, R.id.tv_special, "field 'tvSpecial'");
    target.tvSpecial = finder.castView(view, R.id.tv_special, "field 'tvSpecial'");
    view = finder.findRequiredView(source, R.id.tv_introduce_special, "field 'tvIntroduceSpecial'");
    target.tvIntroduceSpecial = finder.castView(view, R.id.tv_introduce_special, "field 'tvIntroduceSpecial'");
    view = finder.findRequiredView(source, R.id.tv_members_type, "field 'tvMembersType'");
    target.tvMembersType = finder.castView(view, R.id.tv_members_type, "field 'tvMembersType'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tvMember'");
    target.tvMember = finder.castView(view, R.id.tv_member, "field 'tvMember'");
    // The description names both a field and a method because this view also carries the click
    // binding. The same local view is reused for setOnClickListener just below.
    view = finder.findRequiredView(source, R.id.iv_coinpay, "field 'ivCoinpay' and method 'onViewClicked'");
    target.ivCoinpay = finder.castView(view, R.id.iv_coinpay, "field 'ivCoinpay'");
    // DebouncingOnClickListener drops rapid repeat clicks and then forwards the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
    target.ivAlipay = finder.castView(view, R.id.iv_alipay, "field 'ivAlipay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onViewClicked'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // The field keeps its underscore name tv_pay_sure. This confirm view gets the same shared
    // listener pattern as the three icons.
    view = finder.findRequiredView(source, R.id.tv_pay_sure, "field 'tv_pay_sure' and method 'onViewClicked'");
    target.tv_pay_sure = finder.castView(view, R.id.tv_pay_sure, "field 'tv_pay_sure'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set. The click listeners stay attached to the views
   * themselves, so only the target's references are released.
   */
  @Override public void unbind(T target) {
    target.tvSpeed = null;
    target.tvIntroduceSpeed = null;
    target.tvFunction = null;
    target.tvIntroduceFunction = null;
    target.tvDiscount = null;
    target.tvIntroduceDiscount = null;
    target.tvUpgrade = null;
    target.tvIntroduceUpgrade = null;
    target.tvSign = null;
    target.tvIntroduceSign = null;
    target.tvSpecial = null;
    target.tvIntroduceSpecial = null;
    target.tvMembersType = null;
    target.tvMember = null;
    target.ivCoinpay = null;
    target.ivAlipay = null;
    target.ivWeixin = null;
    target.tvMoney = null;
    target.tv_pay_sure = null;
  }
}
