package com.velraNia.control;

import android.view.View;

/**
 * The Navigator button opens the POI menu.
 */
class NavigatorButtonListener
  implements View.OnClickListener
{
  final MapMenuBar menuBar;

  NavigatorButtonListener(MapMenuBar paramMapMenuBar)
  {
    this.menuBar = paramMapMenuBar;
  }

  @Override
  public void onClick(View paramView)
  {
    MapMenuBar.recordPosition(this.menuBar, paramView);
    this.menuBar.showPoiMenu();
  }
}
