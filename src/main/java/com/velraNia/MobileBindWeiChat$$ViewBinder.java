/*
 * Binds MobileBindWeiChat's name field, WeChat nickname text and head image from an inflated
 * layout, and gives the WeChat row and the confirm button click listeners; unbind nulls only the
 * three fields.
 */
package com.velraNia;

import android.view.View;

import butterknife.ButterKnife;

public class MobileBindWeiChat$$ViewBinder<T extends MobileBindWeiChat> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_weichat_name, "field 'tvWeichatName'");
    target.tvWeichatName = finder.castView(view, R.id.tv_weichat_name, "field 'tvWeichatName'");
    view = finder.findRequiredView(source, R.id.img_user_head, "field 'img_user_head'");
    target.img_user_head = finder.castView(view, R.id.img_user_head, "field 'img_user_head'");
    // These two views are looked up only for their listeners, and findRequiredView still throws if
    // either id is missing.
    view = finder.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    view.setOnClickListener(new BindWeChatClickListener1(this,target));
    view = finder.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
    view.setOnClickListener(new BindWeChatClickListener2(this,target));
  }
  /**
   * Listeners remain on their views after unbind.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.tvWeichatName = null;
    target.img_user_head = null;
  }

}
