package com.velraNia.control;

import com.velraNia.MapNavigator;
import com.miraria.control.EventPool;

import java.util.Locale;

/**
 * The add command opens the add dialog; any other command is a saved URL.
 */
class FavorateMenuListener extends EventPool.EventListener
{
  final MapMenuBar menuBar;

  FavorateMenuListener(MapMenuBar paramMapMenuBar, EventPool paramEventPool)
  {
    paramEventPool.super();
    this.menuBar = paramMapMenuBar;
  }

  @Override
  public void onEvent(EventPool.OperateEvent paramOperateEvent)
  {
    String str = paramOperateEvent.getData().toString();
    if (str.equals("AddtoFavorate"))
      ((MapNavigator)this.menuBar.getParent()).showFavoriteDialog();
    else if (str.toLowerCase(Locale.getDefault()).startsWith("http://"))
      ((MapNavigator)this.menuBar.getParent()).navigate(str);
  }
}
