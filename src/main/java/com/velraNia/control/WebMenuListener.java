/*
 * Routes map popup picks to the parent MapNavigator. PreWebPage goes forward, BackWebPage goes
 * back and RefreshIE reloads. The two engine commands are passed unchanged to setMapEngine. The
 * submenu's own MapEngine command and any other command do nothing.
 */
package com.velraNia.control;

import com.velraNia.MapNavigator;
import com.miraria.control.EventPool;

class WebMenuListener extends EventPool.EventListener
{
  final MapMenuBar menuBar;

  WebMenuListener(MapMenuBar menuBar, EventPool eventPool)
  {
    eventPool.super();
    this.menuBar = menuBar;
  }

  @Override
  public void onEvent(EventPool.OperateEvent event)
  {
    String command = event.getData().toString();
    if (command.equals("PreWebPage"))
      ((MapNavigator)this.menuBar.getParent()).goForward();
    else if (command.equals("BackWebPage"))
      ((MapNavigator)this.menuBar.getParent()).goBack();
    else if (command.equals("RefreshIE"))
      ((MapNavigator)this.menuBar.getParent()).reload();
    else if ((command.equals("GoogleMap")) || (command.equals("BaiduMap")))
      ((MapNavigator)this.menuBar.getParent()).setMapEngine(command);
  }
}
