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

  FavorateMenuListener(MapMenuBar menuBar, EventPool eventPool)
  {
    eventPool.super();
    this.menuBar = menuBar;
  }

  @Override
  public void onEvent(EventPool.OperateEvent event)
  {
    String command = event.getData().toString();
    if (command.equals("AddtoFavorate"))
      ((MapNavigator)this.menuBar.getParent()).showFavoriteDialog();
    else if (command.toLowerCase(Locale.getDefault()).startsWith("http://"))
      ((MapNavigator)this.menuBar.getParent()).navigate(command);
  }
}
