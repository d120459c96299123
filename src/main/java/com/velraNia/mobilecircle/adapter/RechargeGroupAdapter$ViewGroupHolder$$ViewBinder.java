/*
 * Fills the title, tip and content-area fields of a RechargeGroupAdapter.ViewGroupHolder from a
 * row view by resource id, and clears them again on unbind.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velraNia.R;

public class RechargeGroupAdapter$ViewGroupHolder$$ViewBinder<T extends RechargeGroupAdapter.ViewGroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_title_tips, "field 'tv_title_tips'");
    target.tv_title_tips = finder.castView(view, R.id.tv_title_tips, "field 'tv_title_tips'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    // ll_content is declared as a plain View, so the view that was found is assigned without a
    // cast.
    target.ll_content = view;
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_title_tips = null;
    target.ll_content = null;
  }
}
