package com.velraNia.control;

import android.content.Context;

import com.velraNia.Setting;
import com.miraria.control.EventPool;

/**
 * Color and alpha menu items both arrive here; an item that contains "color" sets the color, and
 * any other sets the alpha.
 */
class AppBarColorListener extends EventPool.EventListener
{
  final StartBar startBar;
  final Context context;

  AppBarColorListener(StartBar paramStartBar, EventPool paramEventPool, Context paramContext)
  {
    paramEventPool.super();
    this.startBar = paramStartBar;
    this.context = paramContext;
  }

  @Override
  public void onEvent(EventPool.OperateEvent paramOperateEvent)
  {
    String str = paramOperateEvent.getData().toString();
    int i = str.indexOf("color");
    int j = -1;
    if (i != -1)
    {
      // A bare "color" item resets the color to -1
      if (!str.equals("color"))
        j = Setting.parseNumber(str.replace("color", ""));
      Setting.appBarColor = j;
      // Values are stored as strings and read back under the same keys.
      Setting.saveString(this.context, "AppBarColor", j + "");
    }
    else
    {
      int k = Setting.appBarAlpha = Setting.parseNumber(str);
      Setting.saveString(this.context, "AppBarAlpha", k + "");
    }
    // The bar is redrawn after either change.
    this.startBar.refresh();
  }
}
