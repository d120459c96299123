package com.velraNia.control;

import android.view.View;

/**
 * The Favourites button opens the favourites menu.
 */
class FavorateButtonListener
  implements View.OnClickListener
{
  final MapMenuBar menuBar;

  FavorateButtonListener(MapMenuBar paramMapMenuBar)
  {
    this.menuBar = paramMapMenuBar;
  }

  @Override
  public void onClick(View paramView)
  {
    MapMenuBar.recordPosition(this.menuBar, paramView);
    this.menuBar.showFavorateMenu();
  }
}
