package com.velraNia.control;

import android.view.View;

/**
 * The File button opens the page menu.
 */
class FileButtonListener
  implements View.OnClickListener
{
  final MapMenuBar menuBar;

  FileButtonListener(MapMenuBar paramMapMenuBar)
  {
    this.menuBar = paramMapMenuBar;
  }

  @Override
  public void onClick(View paramView)
  {
    MapMenuBar.recordPosition(this.menuBar, paramView);
    this.menuBar.showPageMenu();
  }
}
