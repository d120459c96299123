/*
 * Handles picks from the main menu built by showMainMenu. It closes the menu first, then passes
 * the chosen command to the launcher's runCommand. If no launcher is found for the context, the
 * command is dropped.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class MenuPanelListener extends EventPool.EventListener {
   final AppMenuView menuView;

   MenuPanelListener(AppMenuView menuView, EventPool pool) {
      pool.super();
      this.menuView = menuView;
   }

   @Override
   public void onEvent(EventPool.OperateEvent event) {
      this.menuView.closeMenu();
      String command = event.getData().toString();
      if(Launcher.getLauncher(this.menuView.context) != null) {
         Launcher.getLauncher(this.menuView.context).runCommand(command, false);
      }

   }
}
