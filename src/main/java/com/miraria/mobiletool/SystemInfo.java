/*
 * Builds and caches the list of launcher apps and resolves their icons. buildAppList queries the
 * package manager for MAIN/LAUNCHER activities, stores them as comma-joined "pkg:cls^label" items
 * under the ListApp setting, and fills the shared static installedApps table and hiddenApps list.
 * loadAppTable reparses that string when the table is empty and rebuilds it when isAppListStale
 * reports a change; getVisibleApps derives a filtered copy from the table. resetAppList and
 * resetAppCache drop cached state so the next call rebuilds. Icon methods try custom files and
 * shortcut or theme icons before the package manager's own icon.
 */
package com.miraria.mobiletool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.AppShortcuts;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SystemInfo {
	private static int iconCacheLimit = 100;
	private static Drawable defaultIcon = null;
	/**
	 * Keyed "pkg:cls"; loadAppTable returns this same object, so callers see later clears and
	 * refills.
	 */
	public static NoSortHashtable installedApps = new NoSortHashtable();
	public static Map<String, List<PInfo>> appListCache = new HashMap<String, List<PInfo>>();
	/**
	 * Built lazily by getVisibleApps and nulled by resetAppList; an empty list is what triggers a
	 * rebuild.
	 */
	public static List<PInfo> visibleApps;
	/**
	 * Entries whose package appears in the HideApps_config setting; created only when that setting
	 * is non-empty, so it may stay null.
	 */
	public static List<PInfo> hiddenApps;
	public static boolean loaded = false;

	/**
	 * Record for one launcher activity; pname and cname together form the "pkg:cls" table key.
	 */
	public static class PInfo implements Serializable {
		public String appname = "";
		public String pname = "";
		public String cname = "";
		public String versionName = "";
		public String type = "";
		public String iconName = "";
		public long firstInstallTime;
		public int spanX; // 应用占格子的宽度
		public int spanY; // 应用占格子的高度
		public int cellX; // 应用所在cellLayout的x坐标
		public int cellY; // 应用所在cellLayout的y坐标
		private String sortLetters;

		public String getSortLetter() {
			return sortLetters;
		}

		public void setSortLetter(String sortLetters) {
			this.sortLetters = sortLetters;
		}

		/**
		 * The sort key is the same value as the sort letter.
		 */
		public String getSortKey() { return getSortLetter(); }
	}

	public static String findAppComponent(Context context, String strLabel,
			String[] appNames) {
		// An empty filter turns off the package-name check in findAppComponentFiltered.
		return findAppComponentFiltered(context, strLabel, appNames, "");
	}

	public static String findApp(Context context, String strLabel, String[] appNames) {
		return findAppComponent(context, strLabel, appNames);
	}

	public static boolean isFilterDisabled() {
		return false;
	}

	/**
	 * Finds an app whose label matches one of appNames and returns it as "pkg:cls", caching the
	 * answer in settings under strLabel. filt, when non-empty, keeps only packages containing it,
	 * compared case-insensitively.
	 */
	public static String findAppComponentFiltered(Context context,
			String strLabel, String[] appNames, String filt) {
		String strComp = "";
		String strPkgFilt = filt;
		// A cached value short-circuits the scan, including a cached "Error".
		strComp = Setting.getString(context, strLabel, "");
		if (!strComp.equals("")) {
			return strComp;
		}
		NoSortHashtable appTable = loadAppTable(context);
		// This default is stored too when nothing matches, so later calls return it without
		// scanning.
		strComp = "Error";
		for (int i = 0; i < appTable.size(); i++) {
			PInfo ai = (PInfo) appTable.getValueAt(i);
			try {
				String struc = ai.pname;
				String strclsc = ai.cname;
				if (strclsc.equals("")
						|| strclsc
								.equals("com.android.settings.DeviceInfoSettings")) {
					continue;
				}

				if (!strPkgFilt.equals("")
						&& struc.toLowerCase(Locale.getDefault()).indexOf(
								strPkgFilt.toLowerCase(Locale.getDefault())) == -1) {
					continue;
				}

				String lbl = ai.appname.toLowerCase(Locale.getDefault());

				for (int j = 0; j < appNames.length; j++) {
					String s = appNames[j].toLowerCase(Locale.getDefault());
					// A substring match records a candidate and keeps scanning, and later
					// candidates overwrite earlier ones; e.g. name "cam" matches label "camera".
					if (lbl.indexOf(s) != -1)
						strComp = struc + ":" + strclsc;
					// An exact label match wins at once and is cached.
					if (lbl.equals(s)) {
						strComp = struc + ":" + strclsc;
						Setting.putString(context, strLabel, strComp);
						return strComp;
					}

				}

			} catch (Exception ex) {
			}
		}

		Setting.putString(context, strLabel, strComp);
		return strComp;
	}

	/**
	 * Resolves a HOME activity as "pkg:cls", cached under HomeApp. Packages containing
	 * "mobilewindow" are skipped and the first other match is taken; "Error" is returned but not
	 * stored when none is found.
	 */
	public static String getHomeApp(Context context) {
		// 获取默认程序

		String home = Setting.getString(context, "HomeApp", "");

		if (home.equals("")) {
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_HOME);
			List<ResolveInfo> ri = Setting.packageManager.queryIntentActivities(
					resolveIntent, 0);
			for (ResolveInfo ri0 : ri) {
				String pn = ri0.activityInfo.packageName;
				String cn = ri0.activityInfo.name;
				if (pn.indexOf("mobilewindow") != -1) {
					continue;
				}
				home = pn + ":" + cn;

				Setting.putString(context, "HomeApp", home);
				break;
			}

		}

		if (home.equals("")) {
			home = "Error";
		}
		return home;
	}

	/**
	 * Decides whether ListApp must be rebuilt. An empty list or the invalidation flag forces a
	 * rebuild; otherwise only a pending count check can report staleness.
	 */
	public static boolean isAppListStale(String strAppList) {
		if (TextUtils.isEmpty(strAppList) || Setting.appListInvalidated) {
			return true;
		}
		if (!Setting.verifyAppCount)
			return false;
		// The count check is one-shot: the flag is cleared before comparing, so it runs again only
		// after resetAppCache sets it.
		Setting.verifyAppCount = false;
		String appList = "";
		try {
			appList = "," + strAppList + ",";
		} catch (OutOfMemoryError e) {
			return false;
		}
		if (appList.startsWith(",")) {
			appList = appList.substring(1);
		}
		if (appList.endsWith(",")) {
			appList = appList.substring(0, appList.length() - 1);
		}
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			// Stale when the entry count differs from the launcher activity count, e.g. 2 stored
			// entries against 3 activities; a query failure counts as not stale.
			return appList.split(",").length == Setting.packageManager.queryIntentActivities(
					mainIntent, 0).size() ? false : true;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Returns the shared app table, rebuilding or reparsing it as needed, under the class lock
	 * shared with getVisibleApps and resetAppList.
	 */
	public static synchronized NoSortHashtable loadAppTable(Context context) {
		String strAppList = Setting.getString(context, "ListApp", "");
		String hideConfig = Setting.getString(context, "HideApps_config", "");

		// hiddenApps must exist before the parse loop adds to it, and it is needed only when the
		// hide config is non-empty.
		if (!TextUtils.isEmpty(hideConfig)) {
			if (hiddenApps == null) {
				hiddenApps = new ArrayList<SystemInfo.PInfo>();
			}
		}

		// A rebuild also refills installedApps, so the parse below runs only if the rebuild found
		// nothing.
		if (SystemInfo.isAppListStale(strAppList)) {
			Setting.appListInvalidated = false;
			strAppList = buildAppListString(context);
		}

		if (installedApps == null) {
			installedApps = new NoSortHashtable();
		}
		// Parse only into an empty table. Each item is "pkg:cls^label"; e.g.
		// "com.a:com.a.Main^Alpha" gives pkg com.a, cls com.a.Main and title Alpha.
		if (installedApps.size() <= 0) {
			String items[] = strAppList.split(",");
			for (int i = 0; i < items.length; i++) {
				String item = items[i];
				// Items that do not split into exactly two parts at the caret are skipped; e.g.
				// "x:y^" with an empty label splits into one part.
				if (item == null || item.split("\\^").length != 2) {
					continue;
				}
				String appTitle = item.split("\\^")[1];
				String pkg = item.split("\\^")[0].split(":")[0];
				String cls = item.split("\\^")[0].split(":")[1];
				PInfo entry = new PInfo();
				entry.appname = appTitle;
				entry.pname = pkg;
				entry.cname = cls;
				entry.versionName = "";

				if (pkg != null && pkg.equals(Setting.excludedPackage)) {
					continue;
				}

				// Hiding tests whether the package name occurs anywhere in the config string, as
				// buildAppList and getVisibleApps also do.
				if (!TextUtils.isEmpty(hideConfig)
						&& hideConfig.contains(entry.pname)) {

					if (!isInHiddenList(entry)) {
						hiddenApps.add(entry);
					}
				} else {

					installedApps.put(pkg + ":" + cls, entry);
				}
			}

			// Drop the visible list so getVisibleApps rebuilds it from the new table.
			if (visibleApps != null && visibleApps.size() > 0) {
				resetAppList();
			}
		}

		// Icon preloading is submitted once; loaderStarted is set here and not cleared by
		// resetAppCache.
		if (loaderStarted == false && installedApps != null && installedApps.size() > 0) {
			loaderStarted = true;
			BackgroundExecutor.getInstance().execute(new CacheIconsRunnable(context));
		}

		return installedApps;
	}

	public static NoSortHashtable getInstalledApps(Context context) { return loadAppTable(context); }
	public static NoSortHashtable getInstalledAppTable(Context context) { return loadAppTable(context); }
	public static NoSortHashtable getAppTable(Context context) { return loadAppTable(context); }

	public static void onLaunchPrepared(Context context) {
	}

	public static boolean loaderStarted = false;

	/**
	 * Runs on the background executor without the class lock. It walks the shared table and loads
	 * each icon through BitmapCache, so later requests hit the cache.
	 */
	public static void cacheAppIcons(Context context) {
		if (installedApps != null && installedApps.size() > 0) {
			for (int i = 0; i < installedApps.size(); i++) {
				PInfo ai = (PInfo) installedApps.getValueAt(i);
				if (ai != null) {
					getAppIcon(context, ai);
				}
			}
		}
	}

	/**
	 * Matches by package name only, so for a package with several launcher activities only the
	 * first one lands in hiddenApps.
	 */
	public static boolean isInHiddenList(PInfo pInfo) {
		if (hiddenApps != null && hiddenApps.size() > 0) {
			for (PInfo p : hiddenApps) {
				if (p.pname != null && p.pname.equals(pInfo.pname)) {
					return true;
				}
			}
		}
		return false;
	}

	public static void onResumeHook(Context context) {
	}

	/**
	 * Builds the visible list lazily from the table and fills firstInstallTime. Packages in the
	 * hide config are skipped. If the list is already built and the app list is stale, it is
	 * cleared and rebuilt by the recursive call. Each caller gets its own copy, taken under the lock.
	 */
	public static synchronized ArrayList<PInfo> getVisibleApps(Context context) {

		if (visibleApps == null) {
			visibleApps = new ArrayList<PInfo>();
		}

		String hideConfig = Setting.getString(context, "HideApps_config", "");
		// An empty list, whether new or cleared, triggers a build; a filled list is reused unless
		// the app list is stale.
		if (visibleApps != null && visibleApps.size() == 0) {
			NoSortHashtable ht = loadAppTable(context);
			PackageManager pm = context.getPackageManager();
			for (int i = 0; i < ht.size(); i++) {
				PInfo ai = (PInfo) ht.getValueAt(i);
				try {
					// A failed lookup leaves firstInstallTime as it was, which is zero for a fresh
					// entry.
					ai.firstInstallTime = pm.getPackageInfo(ai.pname, 0).firstInstallTime;
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!TextUtils.isEmpty(hideConfig)
						&& hideConfig.contains(ai.pname)) {
					continue;
				}

				if (visibleApps != null) {
					visibleApps.add(ai);
				}
			}
		} else {
			String strAppList = Setting.getString(context, "ListApp", "");
			if (SystemInfo.isAppListStale(strAppList)) {
				if (visibleApps != null) {
					visibleApps.clear();
				}
				// After the clear the list is empty, so the recursive call takes the build branch
				// and goes only one level deep.
				return getVisibleApps(context);
			}
		}
		return new ArrayList<PInfo>(visibleApps);
	}

	/**
	 * Clears the bitmap cache only when there was a list to clear; the field is nulled either way,
	 * so the next getVisibleApps recreates it.
	 */
	public static synchronized void resetAppList() {
		if (visibleApps != null && visibleApps.size() > 0) {
			visibleApps.clear();
			BitmapCache.getInstance(Setting.appContext).clear();
		}

		visibleApps = null;
	}

	/**
	 * Returns the shared list itself, not a copy, and null when no hide config has been seen.
	 */
	public static ArrayList<PInfo> getHiddenApps(Context context) {
		return (ArrayList<PInfo>) hiddenApps;
	}

	/**
	 * BitmapCache, keyed by package and class, does the loading and caching.
	 */
	public static Bitmap getAppIcon(Context context, PInfo ai) {
		Bitmap icon = null;

		icon = BitmapCache.getInstance(context).loadBitmap(ai.pname, ai.cname);

		return icon;
	}

	public static boolean isLoaded() {
		return loaded;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	public static Drawable getPackageIcon(Context context, String pkg) {
		try {
			final PackageManager pm = context.getPackageManager();
			ApplicationInfo ai;
			ai = pm.getApplicationInfo(pkg, 0);
			return ai.loadIcon(pm);

		} catch (NameNotFoundException e) {

			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Turns a drawable into an icon bitmap. With the mask off it converts ico directly; with it
	 * on, a shortcut entry for the intent's component can supply a file, built-in or theme icon
	 * first.
	 */
	public static Bitmap getIconBitmap(Context context, String pn, Drawable ico) {
		Bitmap icon = null;
		if (!Setting.showIconMask) {
			icon = IconBitmapUtils.createIconBitmap(ico, context);
			ico.setCallback(null);
			return icon;
		}

		AppShortcuts shortcuts = AppShortcuts.getInstance(context);
		if (!TextUtils.isEmpty(pn)) {
			// pn is an intent string; its component class, e.g. com.a.Main, keys the shortcut
			// table.
			String cn = parseComponentName(pn);
			if (!cn.equals("") && !cn.equals(pn)) {
				Object obj = shortcuts.shortcuts.get(cn);

				if (obj != null) {
					try {
						AppShortcuts.AppEntry entry = (AppShortcuts.AppEntry) obj;
						Drawable d = null;
						boolean bs = TextUtils.isEmpty(Setting.iconTheme);
						String iconPath = entry.className.equals("") ? Setting
								.getPackageIconPath(entry.packageName) : Setting
								.getComponentIconPath(entry.packageName,
										entry.className);
						// An icon file on disk takes precedence over built-in or theme icons.
						File file = new File(iconPath);
						if (file.exists()) {
							d = new BitmapDrawable(
									BitmapFactory.decodeFile(iconPath));
						}

						if (d == null) {
							// With no icon theme set, the built-in icon is used; otherwise the
							// theme icon.
							if (bs) {
								d = Setting.loadBuiltInIcon(context,
										entry.iconName);
							} else {
								d = Setting.loadThemeIcon(context,
										entry.iconName);
							}
						}

						if (d != null) {
							icon = IconBitmapUtils.createIconBitmap(d,
									context);
							d.setCallback(null);
							return icon;
						}
					} catch (OutOfMemoryError e) {

					}

				}
			}
		}

		// Reached when masking is on but no shortcut icon was produced, or decoding ran out of
		// memory.
		icon = IconBitmapUtils.createIconBitmap(pn, ico, context);
		return icon;
	}

	/**
	 * Any failure, such as an unknown component, yields the shared default activity icon.
	 */
	public static Drawable getActivityIcon(String pkg, String cls) {
		Drawable d = null;
		ComponentName comp = new ComponentName(pkg, cls);
		try {
			d = Setting.packageManager.getActivityInfo(comp, 0).loadIcon(
					Setting.packageManager);
		} catch (Exception e) {

			d = getDefaultIcon();
		}

		return d;
	}

	public static Drawable getAppIconDrawable(String pkg, String cls) { return getActivityIcon(pkg, cls); }

	/**
	 * Builds a component's icon in priority order: a custom icon file, then a shortcut or theme
	 * icon, then the activity's own icon.
	 */
	public static Bitmap getComponentIcon(Context context, String pkg,
			String cls) {
		// The pair "a"/"a" maps to the add drawable rather than to an installed app.
		if (pkg.equals("a") && cls.equals("a")) {
			return Setting.getResourceBitmap(context, R.drawable.add);
		}
		Bitmap icon = null;
		Drawable d = null;
		try {

			String iconPath = Setting.getComponentIconPath(pkg, cls);
			File file = new File(iconPath);
			// A custom icon file, decoded to Setting.iconSize on each side, takes priority.
			if (file.exists()) {
				d = new BitmapDrawable(Setting.decodeBitmap(iconPath,
						Setting.iconSize, Setting.iconSize));
				icon = IconBitmapUtils.createIconBitmap(d, context);
				return icon;
			}

			ComponentName comp = new ComponentName(pkg, cls);
			// Throws for an unknown component, and the outer catch then returns null.
			ActivityInfo actInfo = Setting.packageManager.getActivityInfo(comp, 0);

			boolean b = false;
			try {
				try {
					// Shortcut and theme icons are tried only when system icons are off; b records
					// whether one was found.
					if (!Setting.useSystemIcons()) {

						AppShortcuts shortcuts = AppShortcuts
								.getInstance(context);
						Object obj = shortcuts.shortcuts.get(cls);

						if (obj != null) {
							AppShortcuts.AppEntry entry = (AppShortcuts.AppEntry) obj;

							if (Setting.iconTheme.equals("")) {
								d = Setting.loadBuiltInIcon(context,
										entry.iconName);
							} else {
								d = Setting.loadThemeIcon(context,
										entry.iconName);
							}

						}

						if (d != null) {
							b = true;
							icon = IconBitmapUtils.createIconBitmap(d, context);
							d.setCallback(null);

						}
					}
					if (!b) {
						d = actInfo.loadIcon(Setting.packageManager);

						icon = IconBitmapUtils.createIconBitmap(cls, d, context);
						d.setCallback(null);
					}

				} catch (Exception | Error e) {
					// Any failure in the styled path falls back to the raw activity bitmap; a
					// drawable that is not a BitmapDrawable throws out to the outer catch, which
					// returns null.
					d = actInfo.loadIcon(Setting.packageManager);
					BitmapDrawable bd = (BitmapDrawable) d;

					icon = bd.getBitmap();
				}
			} catch (OutOfMemoryError e2) {

				// Running out of memory in the fallback gives the default activity icon's bitmap.
				BitmapDrawable bd = (BitmapDrawable) getDefaultIcon();
				icon = bd.getBitmap();
			}

		} catch (Exception e1) {
			return null;
		}
		return icon;
	}

	/**
	 * Loaded once on first use, then reused.
	 */
	private static Drawable getDefaultIcon() {
		if (defaultIcon == null) {
			defaultIcon = Setting.packageManager.getDefaultActivityIcon();
		}
		return defaultIcon;
	}

	/**
	 * Removes the cached icon under pn+cn, joined with no separator, when the component is in the
	 * table, or when its package is in the visible or hidden list. The list scans stop at the
	 * first package match.
	 */
	public static void evictIconCache(Context context, String pn, String cn) {
		if (installedApps != null && installedApps.containsKey(pn + ":" + cn)) {

			BitmapCache.getInstance(context).remove(pn + cn);
		}

		if (visibleApps != null && visibleApps.size() > 0) {
			for (int i = 0; i < visibleApps.size(); i++) {
				PInfo pInfo = visibleApps.get(i);
				if (pInfo.pname != null && pInfo.pname.equals(pn)) {
					BitmapCache.getInstance(context).remove(pn + cn);
					return;
				}
			}
		}

		if (hiddenApps != null && hiddenApps.size() > 0) {
			for (int i = 0; i < hiddenApps.size(); i++) {
				PInfo pInfo = hiddenApps.get(i);
				if (pInfo.pname != null && pInfo.pname.equals(pn)) {
					BitmapCache.getInstance(context).remove(pn + cn);
					return;
				}
			}
		}
	}

	/**
	 * Passes false, so no version lookups are made and versionName stays empty.
	 */
	public static String buildAppListString(Context context) {
		return buildAppList(context, false);
	}

	/**
	 * Rebuilds the table, the hidden list and the ListApp string from a fresh launcher query,
	 * clearing both collections first so removed apps disappear.
	 */
	public static String buildAppList(Context context, boolean showVersion) {
		String strAppList = "";
		String strHideApps = Setting.getString(context, "HideApps_config", "");

		// hiddenApps is created whenever the hide config is non-empty, which is the only case in
		// which the loop below adds to it.
		if (hiddenApps != null) {
			hiddenApps.clear();
		} else if (!TextUtils.isEmpty(strHideApps)) {
			hiddenApps = new ArrayList<PInfo>();
		}

		if (installedApps != null) {
			installedApps.clear();
		} else {
			installedApps = new NoSortHashtable();
		}

		// Custom titles are stored as ",pkg:cls^Title," segments.
		String strLabels = Setting.getString(context, "CustomeAppTitle", "");
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			List<ResolveInfo> mList = Setting.packageManager.queryIntentActivities(
					mainIntent, 0);
			// Walks the query results in reverse, which sets the table's insertion order.
			for (int i = mList.size() - 1; i >= 0; i--) {
				ResolveInfo info = mList.get(i);
				String pn = info.activityInfo.packageName;

				String cn = info.activityInfo.name;
				String lbl = info.loadLabel(Setting.packageManager).toString();

				PackageInfo pInfo;
				String version = "";
				if (showVersion) {
					try {
						pInfo = Setting.packageManager.getPackageInfo(pn, 0);
						version = pInfo.versionName;
					} catch (Exception e) {
					}
				}

				String key = pn + ":" + cn;
				try {
					// Example: strLabels ",com.a:com.a.Main^My App,com.b:X^B" gives "My App" for
					// com.a:com.a.Main; an empty title falls back to the system label.
					if (strLabels.contains("," + key + "^")
							&& strLabels.contains(",")) {
						String t = strLabels.split("," + key + "\\^")[1];
						String[] ary = t.split(",");
						try {

							lbl = ary[0];
							if (lbl.equals("")) {
								lbl = info.loadLabel(Setting.packageManager).toString();
							}

						} catch (Exception ex) {
						}
					}
				} catch (Exception ex) {
				}
				try {
					strAppList = strAppList + key + "^" + lbl + ",";
				} catch (OutOfMemoryError e) {

					// On out of memory the partial string is returned without being trimmed or
					// stored.
					return strAppList;
				}

				PInfo entry = new PInfo();
				entry.appname = lbl;
				entry.pname = pn;
				entry.cname = cn;
				entry.versionName = version;

				if (!TextUtils.isEmpty(strHideApps)
						&& strHideApps.contains(entry.pname)) {

					if (!isInHiddenList(entry)) {
						hiddenApps.add(entry);
					}

				} else {

					installedApps.put(pn + ":" + cn, entry);
				}

			}
		} catch (Exception e) {

		}
		// Drops the final comma before storing under ListApp, the string loadAppTable reparses.
		strAppList = Setting.trimTrailing(strAppList, ",");

		Setting.putString(context, "ListApp", strAppList);

		// Drop the visible list so it is rebuilt from the new table.
		if (visibleApps != null && visibleApps.size() > 0) {
			resetAppList();
		}

		return strAppList;
	}

	/**
	 * Empties the table and icon cache and sets both flags, so the next loadAppTable rebuilds and
	 * a count check stays pending for a later staleness test.
	 */
	public static void resetAppCache() {
		if (installedApps != null) {
			installedApps.clear();
		}
		BitmapCache.getInstance(Setting.appContext).clear();
		Setting.appListInvalidated = true;
		Setting.verifyAppCount = true;
	}

	/**
	 * Loads the table if needed and looks up a "pkg:cls" key; returns null if it is absent.
	 */
	public static PInfo getPInfo(Context context, String key) {
		NoSortHashtable appTable = SystemInfo
				.loadAppTable(context);
		PInfo ai = null;
		if (appTable.containsKey(key)) {
			ai = (PInfo) appTable.get(key);
		}
		return ai;
	}

	/**
	 * Any lookup failure counts as not installed.
	 */
	public static boolean isPackageInstalled(Context context, String pkg) {

		boolean flag = false;

		PackageInfo pInfo = null;
		try {
			pInfo = context.getPackageManager().getPackageInfo(pkg, 0);

		} catch (Exception e) {

		}
		if (pInfo != null) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Returns the text between "android.wincustome." and the next ';'. E.g. "x
	 * android.wincustome.clock;end" gives "clock"; the result is empty when either marker is
	 * missing.
	 */
	public static String extractWincustomeName(String pn) {
		String s = "";
		if (pn.contains("android.wincustome.")) {
			String t = pn.split("android.wincustome.")[1];
			if (t.contains(";")) {
				s = t.split(";")[0];
			}
		}
		return s;
	}

	/**
	 * Extracts the full class from ";component=pkg/cls;". E.g. "#Intent;component=com.a/.Main;end"
	 * gives "com.a.Main", since a leading dot is expanded with the package; without a following
	 * ';' the result is empty.
	 */
	public static String parseComponentName(String pn) {
		String cn = "";
		if (pn.contains(";component=")) {
			String t = pn.split(";component=")[1];
			if (t.contains("/")) {
				String pkg = t.split("/")[0];
				if (t.contains(";")) {
					cn = t.split(";")[0].replace(pkg + "/", "");
					if (cn.startsWith(".")) {
						cn = pkg + cn;
					}
				}
			}
		}
		return cn;
	}
}
