/*
 * Binds the window's views for ButterKnife: bind resolves each view by its resource ID inside
 * source, casts it to the type of the matching field on target, and stores it there. It also
 * attaches a separate click listener, built with this binder and the target, to the WeChat icon,
 * the Alipay icon and the confirm button. unbind clears the same twelve fields, so a window must
 * be bound again before its views are used.
 */
package com.velraNia.mobilecircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velraNia.R;
import com.miraria.control.FontedTextView;

public class CommitGroupMBWindow$$ViewBinder<T extends CommitGroupMBWindow> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these IDs stops binding
   * with the quoted field description. Each view is cast to its field's type at assignment.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_pay_tips, "field 'tvPayTips'");
    target.tvPayTips = finder.castView(view, R.id.tv_pay_tips, "field 'tvPayTips'");
    // The view is kept in the local after the cast so the listener below is attached to this same
    // icon.
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onViewClicked'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view.setOnClickListener(new CommitGroupClickListener1(this,target));
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
    target.ivAlipay = finder.castView(view, R.id.iv_alipay, "field 'ivAlipay'");
    view.setOnClickListener(new CommitGroupClickListener2(this,target));
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay'");
    target.rlPay = finder.castView(view, R.id.rl_pay, "field 'rlPay'");
    view = finder.findRequiredView(source, R.id.tv_money_tips, "field 'tvMoneyTips'");
    target.tvMoneyTips = finder.castView(view, R.id.tv_money_tips, "field 'tvMoneyTips'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_pay_sure, "field 'tvPaySure' and method 'onViewClicked'");
    target.tvPaySure = finder.castView(view, R.id.tv_pay_sure, "field 'tvPaySure'");
    view.setOnClickListener(new CommitGroupClickListener3(this,target));
    view = finder.findRequiredView(source, R.id.tv_top_mobi_tips, "field 'tv_top_mobi_tips'");
    target.tv_top_mobi_tips = finder.castView(view, R.id.tv_top_mobi_tips, "field 'tv_top_mobi_tips'");
    view = finder.findRequiredView(source, R.id.tv_top_group_tips, "field 'tv_top_group_tips'");
    target.tv_top_group_tips = finder.castView(view, R.id.tv_top_group_tips, "field 'tv_top_group_tips'");
    view = finder.findRequiredView(source, R.id.tv_top_group_success_tips, "field 'tv_top_group_success_tips'");
    target.tv_top_group_success_tips = finder.castView(view, R.id.tv_top_group_success_tips, "field 'tv_top_group_success_tips'");
    view = finder.findRequiredView(source, R.id.rl_buttom, "field 'rlButtom'");
    target.rlButtom = finder.castView(view, R.id.rl_buttom, "field 'rlButtom'");
  }

  /**
   * Drops only the field references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.tvPayTips = null;
    target.ivWeixin = null;
    target.ivAlipay = null;
    target.rlPay = null;
    target.tvMoneyTips = null;
    target.tvMoney = null;
    target.tvPaySure = null;
    target.tv_top_mobi_tips = null;
    target.tv_top_group_tips = null;
    target.tv_top_group_success_tips = null;
    target.rlButtom = null;
  }
}
