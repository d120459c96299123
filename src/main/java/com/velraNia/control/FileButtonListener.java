/*
 * File button click: records the popup anchor at the pressed button, then opens the page menu.
 */
package com.velraNia.control;

import android.view.View;

class FileButtonListener
  implements View.OnClickListener
{
  final MapMenuBar menuBar;

  FileButtonListener(MapMenuBar menuBar)
  {
    this.menuBar = menuBar;
  }

  @Override
  public void onClick(View view)
  {
    MapMenuBar.recordPosition(this.menuBar, view);
    this.menuBar.showPageMenu();
  }
}
