package com.velraNia.newmobiletool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velraNia.MapNavigator;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;

// The desktop's built-in phone, search, map and game entries.
public class MobileToolHelper {

    public static void openMessages(Context context) {
        JsonParser.startIntent(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
    }

    public static void openDialer(Context context, String number) {
        JsonParser.startIntent(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void openSearch(Context context) {
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher != null) {
            launcher.onSearchRequested();
        }
    }

    // A "map://" desktop link, already turned into its web address, opens in the map window.
    public static void openMapUrl(Context context, String url) {
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher == null) {
            JsonParser.openUrl(context, url);
            return;
        }
        MapNavigator map = new MapNavigator(context, launcher.createWorkspaceParams());
        if (launcher.openAppWindow(map, "MapNavigator", context.getString(R.string.WndMapNavigator), "") != null) {
            map.open(url);
        }
    }

    // Each start of an app counts towards the often used apps (JsonParser.getFrequentApps).
    public static void onLaunchPackage(Context context, String packageName) {
        SharedPreferences usage = context.getSharedPreferences("app_usage", Context.MODE_PRIVATE);
        usage.edit().putInt(packageName, usage.getInt(packageName, 0) + 1).apply();
    }

    // The PC games run on the cloud PC, which needs a login.
    private static void openGame(Context context, String title) {
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher != null) {
            launcher.launchApp(context, title);
        }
    }

    public static void openCf(Context context) {
        openGame(context, "CF");
    }

    public static void openDnf(Context context) {
        openGame(context, "DNF");
    }

    public static void openLol(Context context) {
        openGame(context, "LOL");
    }

    public static void openEatChicken(Context context) {
        openGame(context, "PUBG");
    }

    public static void openSteam(Context context) {
        openGame(context, "Steam");
    }
}
