package com.velraNia.control;

import android.view.View;

/**
 * The Tool button opens the map menu.
 */
class ToolButtonListener
  implements View.OnClickListener
{
  final MapMenuBar menuBar;

  ToolButtonListener(MapMenuBar paramMapMenuBar)
  {
    this.menuBar = paramMapMenuBar;
  }

  @Override
  public void onClick(View paramView)
  {
    MapMenuBar.recordPosition(this.menuBar, paramView);
    this.menuBar.showMapMenu();
  }
}
