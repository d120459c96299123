/*
 * Background job that loads the installed app list into the pane, then asks the pane to refresh
 * its grid on the handler's thread.
 */
package com.velraNia;

import com.velraNia.newmobiletool.AppIconInfo;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;

/**
 * 加载应用程序
 */

class AppsLoadTask implements Runnable
{
    final AppsPane owner;

    AppsLoadTask(AppsPane appsPane)
    {
        this.owner=appsPane;
    }

    @Override
    public void run()
    {
        owner.appList =AppIconInfo.loadAppList(owner.context);//加载程序集合
        if (owner.appList == null) //如果为null，更改为空集合
        {
            owner.appList = new ArrayList<SystemInfo.PInfo>();
        }
        // Views are not touched here; the grid refresh is posted instead.
        owner.refreshGridAsync();
    }
}
