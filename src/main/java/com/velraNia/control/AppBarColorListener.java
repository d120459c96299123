/*
 * Applies app bar choices from a settings event. A command containing "color" sets
 * Setting.appBarColor, and any other command is parsed as Setting.appBarAlpha. The new value is
 * saved under its key, and then the start bar is refreshed.
 */
package com.velraNia.control;

import android.content.Context;

import com.velraNia.Setting;
import com.miraria.control.EventPool;

class AppBarColorListener extends EventPool.EventListener
{
  final StartBar startBar;
  final Context context;

  AppBarColorListener(StartBar startBar, EventPool eventPool, Context context)
  {
    // Qualified super call: the listener is an inner class of EventPool and is bound to this pool
    // instance.
    eventPool.super();
    this.startBar = startBar;
    this.context = context;
  }

  @Override
  public void onEvent(EventPool.OperateEvent event)
  {
    String command = event.getData().toString();
    int colorAt = command.indexOf("color");
    int color = -1;
    if (colorAt != -1)
    {
      // A bare "color" item resets the color to -1
      if (!command.equals("color"))
        color = Setting.parseNumber(command.replace("color", ""));
      Setting.appBarColor = color;
      Setting.saveString(this.context, "AppBarColor", color + "");
    }
    else
    {
      int alpha = Setting.appBarAlpha = Setting.parseNumber(command);
      Setting.saveString(this.context, "AppBarAlpha", alpha + "");
    }
    this.startBar.refresh();
  }
}
