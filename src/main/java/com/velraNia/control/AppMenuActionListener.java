/*
 * Carries out the command picked from one app's popup menu. The app's package, class, info and
 * name are captured at construction. onEvent matches the event text against fixed command names
 * and sends the work to JsonParser, Setting, GestureSettings, the launcher, or the owning
 * AppMenuView. After any command except "menu_add_magnet" it closes the menu. An unknown command
 * changes nothing but still closes the menu.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.launcher.GestureSettings;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.SystemInfo;

class AppMenuActionListener extends EventPool.EventListener {
   final AppMenuView menuView;
   final String pkgName;
   final String pkgClass;
   final SystemInfo.PInfo info;
   final String appName;

   AppMenuActionListener(AppMenuView menuView, EventPool pool, String pkgName, String pkgClass, SystemInfo.PInfo info, String appName) {
      pool.super();
      this.menuView = menuView;
      this.pkgName = pkgName;
      this.pkgClass = pkgClass;
      this.info = info;
      this.appName = appName;
   }

   @Override
   public void onEvent(EventPool.OperateEvent eventObj) {
      // The names compared below are the ones AppMenuView.showAppMenu writes after the colon in
      // its items.
      String command = eventObj.getData().toString();
      if(command.equals("OpenApp")) {
         JsonParser.openApp(this.menuView.context, this.pkgName, this.pkgClass);
      } else if(command.equals("UninstallApp")) {
         JsonParser.uninstallApp(this.menuView.context, this.pkgName);
      } else if(command.equals("DetailApp")) {
         Setting.showAppDetails(this.menuView.context, this.pkgName);
      } else if(command.equals("CreateShutCut")) {
         // This closes the menu once here and again at the end of onEvent, so closeMenu must
         // tolerate repeated calls.
         this.menuView.createShortcut(this.pkgName, this.pkgClass);
         this.menuView.closeMenu();
      } else if(command.equals("Rename")) {
         // The key "package:class" is what updateCustomAppTitle wraps into its ",package:class^"
         // token.
         this.menuView.showRenameDialog(this.info, this.pkgName + ":" + this.pkgClass, this.appName);
      } else if(command.equals("UpdateAppIconOnline")) {
         // The icon commands are skipped when no launcher is found for this context.
         if(Launcher.getLauncher(this.menuView.context) != null) {
            Launcher.getLauncher(this.menuView.context).updateAppIconOnline(this.pkgName, this.pkgClass, false);
         }
      } else if(command.equals("UpdateAppIconLocal")) {
         if(Launcher.getLauncher(this.menuView.context) != null) {
            Launcher.getLauncher(this.menuView.context).updateAppIconLocal(this.pkgName, this.pkgClass, false);
         }
      } else if(command.equals("RestoreToDefaultAppIcon")) {
         if(Launcher.getLauncher(this.menuView.context) != null) {
            Launcher.getLauncher(this.menuView.context).restoreDefaultAppIcon(this.pkgName, this.pkgClass, false);
         }
      } else if(command.equals("HideApps")) {
         String hiddenApps = Setting.getPref(this.menuView.context, "HideApps_config", "");
         // Appends "|" plus the package name without checking for duplicates. An empty preference
         // becomes "|com.a", and hiding the same app twice stores it twice.
         Setting.setPref(this.menuView.context, "HideApps_config", hiddenApps + "|" + this.info.pname);
         Launcher.getLauncher(this.menuView.context).setAppHidden(true, this.info);
      } else if(command.equals("pref_title_swipeup_actions")) {
         // Action 9 launches the chosen app
         Launcher.getLauncher(this.menuView.context).swipeUpAction = 9;
         // The live field above and the stored preference are both set to 9, and the target app is
         // saved separately, so the gesture survives a restart.
         GestureSettings.setSwipeUpAction(this.menuView.context, "9");
         GestureSettings.setSwipeUpApp(this.menuView.context, this.pkgName, this.pkgClass);
      } else if(command.equals("pref_title_swipedown_actions")) {
         // Same as the swipe-up case: the live field, the stored action "9" and the stored target
         // app are set together.
         Launcher.getLauncher(this.menuView.context).swipeDownAction = 9;
         GestureSettings.setSwipeDownAction(this.menuView.context, "9");
         GestureSettings.setSwipeDownApp(this.menuView.context, this.pkgName, this.pkgClass);
      } else if(command.equals("menu_add_magnet")) {
         // Passes type "app" and an empty extra. AppMenuView's default onMagnetAdded does nothing,
         // so only subclasses that override it react.
         this.menuView.onMagnetAdded(this.info.appname, this.info.pname, this.info.cname, "app", "");
      } else if(command.equals("gestory_custom_actions")) {
         Launcher.getLauncher(this.menuView.context).getGestureManager().showAddGesture(this.menuView.context, this.info);
      }

      // Adding a magnet leaves the popup open. Every other command, including unknown ones, closes
      // it.
      if(!command.equals("menu_add_magnet")) {
         this.menuView.closeMenu();
      }

   }
}
