package com.velraNia.control;

import com.velraNia.MapNavigator;
import com.miraria.control.EventPool;

/**
 * Commands from the page menu; the menu bar's parent must be a MapNavigator.
 */
class PageMenuListener extends EventPool.EventListener
{
  final MapMenuBar menuBar;

  PageMenuListener(MapMenuBar paramMapMenuBar, EventPool paramEventPool)
  {
    paramEventPool.super();
    this.menuBar = paramMapMenuBar;
  }

  @Override
  public void onEvent(EventPool.OperateEvent paramOperateEvent)
  {
    String str = paramOperateEvent.getData().toString();
    if (str.equals("CreateWebShortCut"))
      ((MapNavigator)this.menuBar.getParent()).showShortcutDialog();
    else if (str.equals("SaveAsPic"))
      ((MapNavigator)this.menuBar.getParent()).saveScreenshot();
    else if (str.equals("CloseMe"))
      ((MapNavigator)this.menuBar.getParent()).closeWindow();
  }
}
