package com.velraNia.control;

import com.velraNia.MapNavigator;
import com.miraria.control.EventPool;

/**
 * Commands from the POI menu; the menu bar's parent must be a MapNavigator. Unknown commands are
 * ignored.
 */
class PoiMenuListener extends EventPool.EventListener
{
  final MapMenuBar menuBar;

  PoiMenuListener(MapMenuBar paramMapMenuBar, EventPool paramEventPool)
  {
    paramEventPool.super();
    this.menuBar = paramMapMenuBar;
  }

  @Override
  public void onEvent(EventPool.OperateEvent paramOperateEvent)
  {
    String str = paramOperateEvent.getData().toString();
    if (str.equals("VisitPOI"))
      ((MapNavigator)this.menuBar.getParent()).showMapLocation();
    else if (str.equals("SearchPOI"))
      ((MapNavigator)this.menuBar.getParent()).showAddressDialog();
    else if (str.equals("SearchLine"))
      ((MapNavigator)this.menuBar.getParent()).showBusDialog();
    else if (str.equals("DriveSearch"))
      ((MapNavigator)this.menuBar.getParent()).showDestinationDialog();
  }
}
