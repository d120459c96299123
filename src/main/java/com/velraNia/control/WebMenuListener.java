package com.velraNia.control;

import com.velraNia.MapNavigator;
import com.miraria.control.EventPool;

/**
 * Commands from the map menu; the menu bar's parent must be a MapNavigator.
 */
class WebMenuListener extends EventPool.EventListener
{
  final MapMenuBar menuBar;

  WebMenuListener(MapMenuBar paramMapMenuBar, EventPool paramEventPool)
  {
    paramEventPool.super();
    this.menuBar = paramMapMenuBar;
  }

  @Override
  public void onEvent(EventPool.OperateEvent paramOperateEvent)
  {
    String str = paramOperateEvent.getData().toString();
    // "PreWebPage" goes forward and "BackWebPage" goes back.
    if (str.equals("PreWebPage"))
      ((MapNavigator)this.menuBar.getParent()).goForward();
    else if (str.equals("BackWebPage"))
      ((MapNavigator)this.menuBar.getParent()).goBack();
    else if (str.equals("RefreshIE"))
      ((MapNavigator)this.menuBar.getParent()).reload();
    else if ((str.equals("GoogleMap")) || (str.equals("BaiduMap")))
      ((MapNavigator)this.menuBar.getParent()).setMapEngine(str);
  }
}
