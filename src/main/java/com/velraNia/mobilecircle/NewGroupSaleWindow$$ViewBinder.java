/*
 * Fills NewGroupSaleWindow's tabview field from the given layout, throwing if the id is absent,
 * and sets the field back to null in unbind.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import butterknife.ButterKnife;

import com.velraNia.R;
import com.velraNia.mobilecircle.view.CommonTabScrollView;

public class NewGroupSaleWindow$$ViewBinder<T extends NewGroupSaleWindow>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.tabview = ((CommonTabScrollView)finder.castView((View)finder.findRequiredView(source, R.id.tabview, "field 'tabview'"), R.id.tabview, "field 'tabview'"));
  }

  public void unbind(T target)
  {
    target.tabview = null;
  }
}
