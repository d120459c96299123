/*
 * Handles settings menu picks from a MenuLayout, whose parent must be a LanguageMaster. Both
 * background music choices go to that parent. RestoreDefault resets Setting and has the parent
 * reload. Usage opens a help window through the launcher and is ignored when no launcher exists
 * for the context.
 */
package com.velraNia.control;

import com.velraNia.LanguageMaster;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.UsageHelpView;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class SettingEventHandler extends EventPool.EventListener
{
  final MenuLayout menuLayout;

  SettingEventHandler(MenuLayout menuLayout, EventPool eventPool)
  {
    eventPool.super();
    this.menuLayout = menuLayout;
  }

  @Override
  public void onEvent(EventPool.OperateEvent event)
  {
    String command = event.getData().toString();
    if ((command.equals("HaveBgMusicSetting")) || (command.equals("NoBgMusicSetting")))
      ((LanguageMaster)this.menuLayout.getParent()).setBgMusicSetting(command);
    else if (command.equals("RestoreDefault"))
    {
      // Defaults are restored before reloadSettings runs, so the reload reads the restored values.
      Setting.restoreDefaults(this.menuLayout.context);
      ((LanguageMaster)this.menuLayout.getParent()).reloadSettings();
    }
    else if ((command.equals("Usage")) && (Launcher.getLauncher(this.menuLayout.context) != null))
      Launcher.getLauncher(this.menuLayout.context).openWindow(new UsageHelpView(this.menuLayout.context, Launcher.getLauncher(this.menuLayout.context).getWindowLayoutParams()), "Usage", this.menuLayout.context.getString(R.string.WndUsage), "");
  }
}
