/*
 * Binds the single handbook image of RechargeGroupAdapter.ViewTopHolder by id and clears it on
 * unbind.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velraNia.R;

public class RechargeGroupAdapter$ViewTopHolder$$ViewBinder<T extends RechargeGroupAdapter.ViewTopHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ViewTopHolder's constructor calls ButterKnife.bind, so this runs before the constructor
    // resizes the image.
    view = finder.findRequiredView(source, R.id.iv_collage_handbook, "field 'iv_collage_handbook'");
    target.iv_collage_handbook = finder.castView(view, R.id.iv_collage_handbook, "field 'iv_collage_handbook'");
  }

  @Override public void unbind(T target) {
    target.iv_collage_handbook = null;
  }
}
