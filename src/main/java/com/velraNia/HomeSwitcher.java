/*
 * Works with home-screen activities through PackageManager. launchWithHomeSwitch briefly enables
 * the app's MockHome component, fires a home intent, resets the component and then starts the
 * given activity, while findPreferredHome looks up the activity set as preferred for the home
 * intent.
 */
package com.velraNia;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页切换类
 */
public class HomeSwitcher
{
    private PackageManager packageManager;
    private ActivityManager activityManager;
    public final String packageKind = "package";

    public HomeSwitcher(PackageManager packageManager, ActivityManager activityManager)
    {
        this.packageManager = packageManager;
        this.activityManager = activityManager;
    }

    public Class<?> getMockHomeClass()
    {//主页假的
        return MockHome.class;
    }

    /**
     * 切换主页并启动新的主页
     *
     * @param realHomeClass 主页
     */
    public void launchWithHomeSwitch(Context context, Class<?> realHomeClass)
    {
        Class<?> mock = getMockHomeClass();
        ComponentName mockHome = new ComponentName(context.getPackageName(), mock.getName());
        // Enabled before startHome and reset to its default state right after, with DONT_KILL_APP
        // so the running process survives each change.
        packageManager.setComponentEnabledSetting(mockHome, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        startHome(context);
        packageManager.setComponentEnabledSetting(mockHome, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        // Started last, after the component is back to its default state.
        context.startActivity(new Intent(context, realHomeClass));
    }

    /**
     * 得到首选的主页
     */
    public ComponentName findPreferredHome()
    {
        List<IntentFilter> outFilters = new ArrayList();
        List<ComponentName> outActivities = new ArrayList();
        // Fills two parallel lists for all packages, so filter i belongs to activity i.
        packageManager.getPreferredActivities(outFilters, outActivities, null);
        for (int i = 0; i < outActivities.size(); i++) //遍历首选的Activity
        {
            IntentFilter intentFilte = outFilters.get(i);//每一个Activities的配置的IntentFilteer
            // The first activity whose filter has MAIN together with both HOME and DEFAULT wins;
            // null means none is set.
            if (intentFilte.hasAction(Intent.ACTION_MAIN) && intentFilte.hasCategory(Intent.CATEGORY_HOME) && intentFilte.hasCategory(Intent.CATEGORY_DEFAULT))
            {
                return outActivities.get(i);
            }
        }
        return null;
    }

    /**
     * 创建主页Intent
     */
    public Intent createHomeIntent()
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * 启动主页
     */
    public void startHome(Context context)
    {
        context.startActivity(createHomeIntent());
    }
}
