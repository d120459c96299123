package com.velraNia;

import android.view.View;

import butterknife.ButterKnife;

public class MyCollageDetailWindow$$ViewBinder<T extends MyCollageDetailWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_join_collage_number, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_join_collage_number, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_join_collage_coins_number, "field 'tvCoins'");
    target.tvCoins = finder.castView(view, R.id.tv_join_collage_coins_number, "field 'tvCoins'");
    view = finder.findRequiredView(source, R.id.remainTime, "field 'remainTime'");
    target.remainTime = finder.castView(view, R.id.remainTime, "field 'remainTime'");
    view = finder.findRequiredView(source, R.id.ll_collage_ing, "field 'llCollageIng'");
    target.llCollageIng = finder.castView(view, R.id.ll_collage_ing, "field 'llCollageIng'");
    view = finder.findRequiredView(source, R.id.tv_collage_end_success, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_collage_end_success, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tv_join_collage_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = finder.castView(view, R.id.tv_join_collage_invite, "field 'tvInvite'");
    view.setOnClickListener(new CollageClickListenerA(this, target));
    view = finder.findRequiredView(source, R.id.tv_repay, "field 'tvRepay' and method 'onViewClicked'");
    target.tvRepay = finder.castView(view, R.id.tv_repay, "field 'tvRepay'");
    view.setOnClickListener(new CollageClickListenerB(this, target));
    view = finder.findRequiredView(source, R.id.iv_collage_handbook, "method 'onViewClicked'");
    view.setOnClickListener(new CollageClickListenerC(this, target));
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCoins = null;
    target.remainTime = null;
    target.llCollageIng = null;
    target.tvEnd = null;
    target.tvInvite = null;
    target.tvRepay = null;
  }
}
