/*
 * Runnable that reinitialises the launcher in one pass. It reloads settings, icon utilities, the
 * home screen and the app bar, picks the default screen, and rebuilds app icon info, installed
 * apps and the start menu. It then closes the theme detail view and starts an async app refresh.
 * Any exception ends the sequence silently, and every later step is skipped.
 */
package com.velraNia.launcher;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.ThemeDetailView;
import com.velraNia.newmobiletool.AppIconInfo;
import com.miraria.mobiletool.IconBitmapUtils;

class InitTask
        implements Runnable
{

    final com.velraNia.launcher.Launcher.SystemEventReceiver owner;

    final Launcher launcher;

    InitTask(com.velraNia.launcher.Launcher.SystemEventReceiver owner, Launcher launcher)
    {
        this.owner = owner;
        this.launcher = launcher;
    }

    public void run()
    {
        try{
        	Setting.reload();
        	IconBitmapUtils.init(launcher);
        	launcher.showTrialTips();
            launcher.refreshHomeScreen();
            launcher.recreateAppBar();
            
            // With an extra screen present, the stored default index is shifted by one, so a
            // stored 0 selects screen 1.
            launcher.workspace.setDefaultScreen(launcher.workspace.hasExtraScreen() ? (1 + GestureSettings.getDefaultScreen(launcher)) : GestureSettings.getDefaultScreen(launcher));
        	AppIconInfo.reset();
        	AppIconInfo.prepare();
        	AppIconInfo.load(launcher);
        	
        	launcher.refreshInstalledApps();
            launcher.createStartMenu();
        	ThemeDetailView.close(launcher);
            
            launcher.refreshAppsAsync(true);
        }catch (Exception e) {
		}
    	
    }
}
