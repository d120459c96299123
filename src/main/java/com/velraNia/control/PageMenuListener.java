/*
 * Forwards page popup commands to the parent MapNavigator. CreateWebShortCut opens the shortcut
 * dialog, SaveAsPic saves a screenshot and CloseMe closes the window. Other commands are ignored,
 * and a parent that is not a MapNavigator makes the cast throw.
 */
package com.velraNia.control;

import com.velraNia.MapNavigator;
import com.miraria.control.EventPool;

class PageMenuListener extends EventPool.EventListener
{
  final MapMenuBar menuBar;

  PageMenuListener(MapMenuBar menuBar, EventPool eventPool)
  {
    eventPool.super();
    this.menuBar = menuBar;
  }

  @Override
  public void onEvent(EventPool.OperateEvent event)
  {
    String command = event.getData().toString();
    if (command.equals("CreateWebShortCut"))
      ((MapNavigator)this.menuBar.getParent()).showShortcutDialog();
    else if (command.equals("SaveAsPic"))
      ((MapNavigator)this.menuBar.getParent()).saveScreenshot();
    else if (command.equals("CloseMe"))
      ((MapNavigator)this.menuBar.getParent()).closeWindow();
  }
}
