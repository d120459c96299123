package com.velraNia.newmobiletool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.velraNia.Setting;
import com.miraria.mobiletool.BitmapCache;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.SystemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class AppIconInfo extends SystemInfo {

	/**
	 * Returns "" when the icon string matches neither pattern or the expected separator is absent.
	 */
	public static String parseComponentPackage(String icon) {
		String result = "";

		if (icon.contains(";component=")) {

			// Only the piece after the first marker is used. For example,
			// "x;component=a.b/a.b.C;end" gives "a.b".
			String component = icon.split(";component=")[1];

			if (component.contains("/")) {
				result = component.split("/")[0];
			}

		} else if (icon.contains("android.wincustome.")) {

			String shortcut = icon.split("android.wincustome.")[1];

			if (shortcut.contains(";")) {
				String packageName = shortcut.split(";")[0];

				NoSortHashtable shortcuts = Setting.getCustomShortcuts();

				result =Setting.decode( packageName);
				// A decoded value containing "##" is returned as is. Otherwise it is looked up in
				// the custom shortcuts, giving "" if absent.
				if(result.contains("##")){
					
				}else{
				     result = shortcuts.containsKey(result)
						? shortcuts.get(result).toString() : "";
				}
			}
		}
		return result;
	}

	// The package of an intent description: its component, its mapped custom shortcut, or the part before "##".
	public static String getPackageName(String desc) {
		String s = parseComponentPackage(desc);
		if (s.equals("") && desc.contains("##")) {
			s = desc;
		}
		return s.contains("##") ? s.split("##")[0] : s;
	}

	// The class of an intent description: its component's class, or the part after "##"; "" when there is none.
	public static String getClassName(String desc) {
		if (desc.contains(";component=")) {
			return parseComponentName(desc);
		}
		String s = desc.contains("##") ? desc : parseComponentPackage(desc);
		int separatorIndex = s.indexOf("##");
		return separatorIndex < 0 ? "" : s.substring(separatorIndex + 2);
	}

	public static String parsePackageName(String desc) {
		return getPackageName(desc);
	}

	public static String parseClassName(String desc) {
		return getClassName(desc);
	}

	public static String getLabelKey(String desc) {
		return getPackageName(desc);
	}

	public static boolean isInstalled(Context context, String pkg) {
		return isPackageInstalled(context, pkg);
	}

	public static boolean isAppInstalled(Context context, String pkg) {
		return isPackageInstalled(context, pkg);
	}

	public static Drawable getIcon(Context context, String pkg) {
		return getPackageIcon(context, pkg);
	}

	public static Bitmap createIcon(Context context, String desc, Drawable icon) {
		return getIconBitmap(context, desc, icon);
	}

	public static Bitmap createIconBitmap(Context context, String desc, Drawable icon) {
		return getIconBitmap(context, desc, icon);
	}

	public static boolean containsHidden(PInfo pInfo) {
		return isInHiddenList(pInfo);
	}

	public static ArrayList<PInfo> loadAppList(Context context) {
		return getHiddenApps(context);
	}

	// The visible apps, written where the start menus read them.
	public static File getAppListFile(Context context) {
		File file = new File(Setting.dataPath + "startmenu_apps_file");
		ArrayList<PInfo> apps = getVisibleApps(context);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(apps);
		} catch (Exception e) {
		}
		return file;
	}

	// The app table is rebuilt on its next load.
	public static void reset() {
		resetAppCache();
	}

	public static void reloadIcons() {
		reset();
	}

	public static void prepare() {
		resetAppList();
	}

	public static void load(Context context) {
		loadAppTable(context);
	}

	public static void reset(Context context) {
		BitmapCache.getInstance(context).clear();
		prepare();
	}

	public static void clearIconCache() {
		BitmapCache.getInstance(Setting.appContext).clear();
	}

	// Drops the cached icon of one app (package and class) after its own icon file changed.
	public static void resetIcon(Context context, String pkg, String cls) {
		BitmapCache.getInstance(context).remove(pkg + cls);
	}

	public static void loadDeviceInfo(Context context) {
		Setting.updateScreenSize(context);
	}

}
