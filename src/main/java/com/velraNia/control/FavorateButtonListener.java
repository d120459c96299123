/*
 * Favourites button click: records the popup anchor at the pressed button, then opens the
 * favourites menu.
 */
package com.velraNia.control;

import android.view.View;

class FavorateButtonListener
  implements View.OnClickListener
{
  final MapMenuBar menuBar;

  FavorateButtonListener(MapMenuBar menuBar)
  {
    this.menuBar = menuBar;
  }

  @Override
  public void onClick(View view)
  {
    MapMenuBar.recordPosition(this.menuBar, view);
    this.menuBar.showFavorateMenu();
  }
}
