/*
 * Looks up the six views of a RechargeGroupAdapter.ViewHolder in its row layout by id and casts
 * each one to its field type. unbind sets all six fields back to null.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velraNia.R;

public class RechargeGroupAdapter$ViewHolder$$ViewBinder<T extends RechargeGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id raises an error naming the field. castView checks the
    // view against the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_title_tips, "field 'tv_title_tips'");
    target.tv_title_tips = finder.castView(view, R.id.tv_title_tips, "field 'tv_title_tips'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    // ll_content resolves to a LinearLayout here, while the group holder binds the same id as a
    // plain View.
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_old_money, "field 'tv_old_money'");
    target.tv_old_money = finder.castView(view, R.id.tv_old_money, "field 'tv_old_money'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
  }

  /**
   * Nulling the fields stops the holder from keeping the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_title_tips = null;
    target.ll_content = null;
    target.tv_money = null;
    target.tv_old_money = null;
    target.rl_content = null;
  }
}
