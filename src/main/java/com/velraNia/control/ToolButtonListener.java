/*
 * Tool button click: records the popup anchor at the pressed button, then opens the map and web
 * menu.
 */
package com.velraNia.control;

import android.view.View;

class ToolButtonListener
  implements View.OnClickListener
{
  final MapMenuBar menuBar;

  ToolButtonListener(MapMenuBar menuBar)
  {
    this.menuBar = menuBar;
  }

  @Override
  public void onClick(View view)
  {
    MapMenuBar.recordPosition(this.menuBar, view);
    this.menuBar.showMapMenu();
  }
}
