/*
 * Runnable that reports the tab view's current selected index to its listener, if one is set, then
 * removes its own pending posts from the launcher's handler.
 */
package com.velraNia.pet;

import com.velraNia.launcher.Launcher;

class DelayedSelectTask implements Runnable {
   final PetTabScrollView tabView;

   DelayedSelectTask(PetTabScrollView petTabScrollView) {
      this.tabView = petTabScrollView;
   }

   @Override
   public void run() {
      if(this.tabView.listener != null) {
         this.tabView.listener.onTabSelected(this.tabView.selectedIndex);
      }

      Launcher.getLauncher(this.tabView.getContext()).getHandler().removeCallbacks(this);
   }
}
