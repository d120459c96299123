/*
 * Navigator button click: records the popup anchor at the pressed button, then opens the POI
 * search menu.
 */
package com.velraNia.control;

import android.view.View;

class NavigatorButtonListener
  implements View.OnClickListener
{
  final MapMenuBar menuBar;

  NavigatorButtonListener(MapMenuBar menuBar)
  {
    this.menuBar = menuBar;
  }

  @Override
  public void onClick(View view)
  {
    MapMenuBar.recordPosition(this.menuBar, view);
    this.menuBar.showPoiMenu();
  }
}
