package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.Setting;

 class GridResizeOnClickListener implements DialogInterface.OnClickListener {
   final Launcher launcher;

  GridResizeOnClickListener(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // Grid sizes from the screen dimensions, counted in 90dp cells
    int maxGridWidth = ((Setting.screenWidth > Setting.screenHeight ?
    		Setting.screenWidth: Setting.screenHeight) - Setting.statusBarHeight - Setting.dip2px(45)) /
            Setting.dip2px(90);
    int maxGridHeight = ((Setting.screenWidth > Setting.screenHeight ?
    		Setting.screenHeight: Setting.screenWidth) - Setting.statusBarHeight - Setting.dip2px(45)) /
            Setting.dip2px(90);
    // portraitH is the shorter screen side and portraitW the longer one.
    int portraitH=(Setting.screenWidth > Setting.screenHeight ?
    		Setting.screenHeight: Setting.screenWidth);
    int portraitW=(Setting.screenWidth > Setting.screenHeight ?
    		Setting.screenWidth: Setting.screenHeight);
    // Integer division floors. On 1080x1920 with 90dp = 270 px: rows = 4 and columns = 7. The max
    // sizes first subtract the status bar and 45dp.
    int rows=portraitH/Setting.dip2px(90);
    int columns=portraitW/Setting.dip2px(90);
    launcher.relayoutCells(rows, maxGridWidth, columns, maxGridHeight);
    launcher.reloadSettings();
  }
}
