/*
 * Routes POI popup picks to the parent MapNavigator. VisitPOI shows the map location, SearchPOI
 * the address dialog, SearchLine the bus dialog and DriveSearch the destination dialog. Unknown
 * commands do nothing, and the commands are the parts after the colon in showPoiMenu's items.
 */
package com.velraNia.control;

import com.velraNia.MapNavigator;
import com.miraria.control.EventPool;

class PoiMenuListener extends EventPool.EventListener
{
  final MapMenuBar menuBar;

  PoiMenuListener(MapMenuBar menuBar, EventPool eventPool)
  {
    eventPool.super();
    this.menuBar = menuBar;
  }

  @Override
  public void onEvent(EventPool.OperateEvent event)
  {
    String command = event.getData().toString();
    if (command.equals("VisitPOI"))
      ((MapNavigator)this.menuBar.getParent()).showMapLocation();
    else if (command.equals("SearchPOI"))
      ((MapNavigator)this.menuBar.getParent()).showAddressDialog();
    else if (command.equals("SearchLine"))
      ((MapNavigator)this.menuBar.getParent()).showBusDialog();
    else if (command.equals("DriveSearch"))
      ((MapNavigator)this.menuBar.getParent()).showDestinationDialog();
  }
}
