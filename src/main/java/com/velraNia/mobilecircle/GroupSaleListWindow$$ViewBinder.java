/*
 * Binds the group-sale list window's views to a GroupSaleListWindow. bind looks up each required
 * id in source, casts it and stores it in the matching field; unbind sets those fields back to
 * null. No click handlers are wired here.
 */
package com.velraNia.mobilecircle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velraNia.R;

public class GroupSaleListWindow$$ViewBinder<T extends GroupSaleListWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.tv_groupsale_on, "field 'tv_groupsale_on'");
    target.tv_groupsale_on = (TextView) finder.castView(view, R.id.tv_groupsale_on, "field 'tv_groupsale_on'");
    // Kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = view;
  }

  /**
   * Clears the same five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.swipeLayout = null;
    target.tv_tips = null;
    target.tv_groupsale_on = null;
    target.rl_top = null;
  }
}
