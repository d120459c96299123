/*
 * Connects a MyGroupSaleListWindow's list, swipe-refresh layout and empty-state text to views
 * found in a layout, and clears those three fields again when unbind runs.
 */
package com.velraNia.mobilecircle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velraNia.R;
import com.miraria.control.FontedTextView;

public class MyGroupSaleListWindow$$ViewBinder<T extends MyGroupSaleListWindow>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView throws when an id is missing, so a layout without any of these views fails
    // here at bind time and not on first use.
    target.listview = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'"));
    target.swipeLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'"));
    target.tv_empty = ((FontedTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'"));
  }

  public void unbind(T target)
  {
    target.listview = null;
    target.swipeLayout = null;
    target.tv_empty = null;
  }
}
