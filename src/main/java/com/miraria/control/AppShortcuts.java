/*
 * Keeps one process-wide table of launcher shortcuts, built by matching installed launcher
 * activities against fixed keyword lists. getInstance builds the instance once, and its
 * constructor runs initialize. initialize fills the static entry list through initEntries. When a
 * package manager is available, it then scores each launchable activity label with matchScore and
 * puts the matched entries into shortcuts, keyed by class name, followed by fixed style and favor
 * entries. Each AppEntry first tries findComponent with its default intent, and a hit sets
 * matchLevel 4 so the label scan skips that entry. RemoteFavorLoader fetches a remote keyword list
 * through AQuery and broadcasts when it arrives, and detectBrand sets the static brand string.
 */
package com.miraria.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Contacts;
import android.provider.MediaStore;
import android.provider.Settings;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 采用单例模式实现应用程序快捷方式名称匹配
 * 
 */
public class AppShortcuts {

	/**
	 * Fetches the keyword list at SearchKeywords.buildSearchUrl(21) into favorIds, rate-limited by
	 * shouldRefresh. The constructor tries once at once and posts one more refresh on the main
	 * looper three seconds later.
	 */
	static public class RemoteFavorLoader {

		public RemoteFavorLoader(Context context) {
			// Stores the application context rather than the caller's, since the loader lives as
			// long as the singleton that creates it.
			this.context = context.getApplicationContext();
			query = new AQuery(this.context);
			// On a new loader, lastFetch and lastPinged are 0, so diff and tick are both huge and
			// shouldRefresh lets this first call fetch.
			refresh();

			handler = new Handler(Looper.getMainLooper());
			// The delayed refresh still goes through shouldRefresh, whose 30-second ping window
			// starts at the call above.
			handler.postDelayed(refreshTask, 3000);
		}

		AQuery query;
		Context context;
		/**
		 * Ids filled by SearchKeywords.parseKeywords from each successful response; their count
		 * decides whether lastFetch moves.
		 */
		private ArrayList<String> favorIds = new ArrayList<String>();
		private NoSortHashtable itemsByKey = new NoSortHashtable();
		private NoSortHashtable itemsByUrl = new NoSortHashtable();

		/**
		 * Millisecond timestamps: lastUpdate is the last check, lastFetch the last fetch that
		 * produced ids, and lastPinged the last time a fetch was allowed.
		 */
		long lastUpdate = 0;
		long lastFetch = 0;
		long lastPinged = 0;

		Handler handler;
		Runnable refreshTask = new RefreshRunnable(this);

		public void refresh() {
			if (shouldRefresh(false))
				fetchRemote();
		}

		/**
		 * Allows a fetch when the argument is true, when the clock went back past lastFetch, or
		 * when more than three minutes passed since lastFetch, but at most once per 30 seconds.
		 * Example: lastFetch 4 minutes ago and lastPinged 20 s ago give diff 240000 > 180000 but
		 * tick 20000, so it returns false. At 31 s it returns true and moves lastPinged to now.
		 */
		private boolean shouldRefresh(boolean bool) {
			lastUpdate = System.currentTimeMillis();
			long diff = lastUpdate - lastFetch;
			long tick = lastUpdate - lastPinged;
			// A negative diff means the system clock now reads earlier than lastFetch.
			bool = bool || diff < 0;
			bool = bool || diff > (3 * 60 * 1000);
			bool = bool || diff > (10 * 60 * 1000);
			if (bool) {
				if ((tick > 30 * 1000)) {
					lastPinged = lastUpdate;
				} else {
					bool = false;
				}
			}
			return bool;
		}

		/**
		 * True from fetchRemote until onFetched handles the response.
		 */
		boolean loading = false;

		public void fetchRemote() {
			loading = true;
			// FavorCallback routes the XML response back to onFetched and issues one retry if that
			// reports failure.
			query.ajax(SearchKeywords.buildSearchUrl(21), XmlDom.class, -1,
					new FavorCallback(this));
		}

		/**
		 * Sent after every successful parse, whether or not any ids came back, with a fixed action
		 * and extra value 0.
		 */
		private void broadcastUpdate() {

			Intent intent = new Intent(
					"com.miraria.favorstyle.DataManager.DATA_UPDATE_ACTION");
			intent.putExtra("com.miraria.favorstyle.DataManager.DATA_UPDATE_KEY",
					0);
			context.sendBroadcast(intent);
		}

		/**
		 * Returns true only for HTTP 200 with a parsed body; FavorCallback takes false as the cue
		 * to retry once.
		 */
		public boolean onFetched(String url, XmlDom xml, AjaxStatus status) {

			loading = false;

			boolean isRetry = true;

			if (status.getCode() == 200 && xml != null) {
				SearchKeywords.parseKeywords(xml, favorIds);

				broadcastUpdate();

				isRetry = false;

				if (!favorIds.isEmpty()) {
					// Only a non-empty result restarts the three-minute timer, so an empty one
					// lets the next allowed refresh fetch again.
					lastFetch = System.currentTimeMillis();
				}

			}

			return !isRetry;
		}
	}

	/**
	 * Private so instances come only from getInstance; all matching happens inside construction.
	 */
	private AppShortcuts(Context c) {
		this.context = c;
		this.initialize();
	}

	/**
	 * Set by detectBrand to the label of the first matching rule; stays empty when no rule
	 * matches.
	 */
	public static String brand = "";

	private static AppShortcuts instance;

	/**
	 * 单例模式：Shortcuts仅仅需要维护一份内存实例即可，在需要时返回这个已经构造好的实例，避免重复构造
	 * 
	 * @param c
	 *            上下文对象
	 * @return AppShortcuts实例
	 */
	public static synchronized AppShortcuts getInstance(Context c) {
		// Synchronized so two threads cannot both see null and build two instances. Only the
		// application context is kept.
		if (instance == null) {
			instance = new AppShortcuts(c.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 保存系统中每一种应用程序的信息，用于实现快角方式名称的匹配和最后构造有效的快捷方式
	 * 
	 * 代码编码用于排序
	 * 
	 * 关键词用于匹配查找系统中实际已经安装的应用程序
	 * 
	 * 图标名称用于命名查找到的快捷方式图标 匹配级别用于根据匹配算法来记录每个快捷方式在系统中找到的最优匹配程度
	 * 匹配到的快捷方式对应的包名和类名用于最后构造快捷方式所指向的intent
	 */
	static public class AppEntry {

		/**
		 * Labels to look for, compared in lowercase through matchScore; null for favor and style
		 * entries.
		 */
		public String[] keywords;
		/**
		 * code identifies the kind of app for sorting and for getComponentName; matchLevel runs
		 * from 0 (no match) to 4 (exact label or resolved default intent).
		 */
		public int code, matchLevel;
		public String iconName, packageName, className;
		/**
		 * A disabled entry is skipped by the label scan in initialize, but its constructor still
		 * runs findComponent.
		 */
		public boolean enabled = true;
		/**
		 * True only when findComponent returned a component for defaultIntent.
		 */
		public boolean resolved = false;

		public Intent defaultIntent;

		public AppEntry(String[] keywords, int code, String iconName,
				Intent defaultIntent, boolean enable) {

			this.keywords = keywords;
			this.code = code;
			this.iconName = iconName;
			this.matchLevel = 0;
			this.resolved = false;
			this.defaultIntent = defaultIntent;
			this.enabled = enable;

			// Runs before initialize scans labels, so an entry resolved here already has
			// matchLevel 4 and the scan leaves it alone.
			resolveComponent();
		}

		public AppEntry(String[] keywords, int code, String iconName,
				Intent defaultIntent) {

			this.keywords = keywords;
			this.code = code;
			this.iconName = iconName;
			this.matchLevel = 0;
			this.resolved = false;
			this.defaultIntent = defaultIntent;
			this.enabled = true;

			resolveComponent();

		}

		/**
		 * findComponent returns null for a null intent or null keywords, and then every field
		 * keeps its constructor value.
		 */
		private void resolveComponent() {
			ComponentName cn = findComponent(defaultIntent, keywords);

			if (cn != null) {
				this.matchLevel = 4;

				resolved = true;

				this.packageName = new String(cn.getPackageName());
				this.className = new String(cn.getClassName());
			}
		}
	}

	/**
	 * Shortcut with fixed package and class strings plus grid layout. Its null keywords and intent
	 * make resolveComponent find nothing, so the names come only from this constructor.
	 */
	static public class FavorEntry extends AppEntry {
		public FavorEntry(int code, String packageName, String className,
				String description) {
			super(null, code, null, null);
			this.packageName = packageName;
			this.className = className;
			this.description = description;
		}

		/**
		 * Grid placement values set together through setLayout.
		 */
		public int row;
		public int column;
		public int spanX;
		public int spanY;
		public int priority;

		public String description;

		public FavorEntry(int code, String packageName, String className,
				String iconName, String description) {
			super(null, code, iconName, null);
			this.packageName = packageName;
			this.className = className;
			this.description = description;
		}

		/**
		 * Argument order is row, column, spanX, spanY, priority; info50 below gets row 1, column
		 * 0, spanX 0, spanY 4, priority 2.
		 */
		public void setLayout(int row, int column, int spanX, int spanY,
				int priority) {
			this.row = row;
			this.column = column;
			this.spanX = spanX;
			this.spanY = spanY;
			this.priority = priority;
		}
	}

	/**
	 * Favor entry type for the theme, style, wallpaper and folder items added in initialize; it
	 * adds no fields or behavior.
	 */
	static public class StyleEntry extends FavorEntry {

		public StyleEntry(int code, String packageName, String className,
				String iconName, String description) {
			super(code, packageName, className, iconName, description);
		}

	}

	/**
	 * Filled once in initialize and read by index in getComponentName. Matched apps are keyed by
	 * class name, fixed items by their own name string.
	 */
	final public NoSortHashtable shortcuts = new NoSortHashtable();
	/**
	 * Static, so each construction clears and refills the same list.
	 */
	private static ArrayList<AppEntry> entries = new ArrayList<AppEntry>();
	private Context context;
	public RemoteFavorLoader cache;

	/**
	 * Builds the fixed catalogue of app kinds. Each has keywords, a code from 1 to 19, an icon
	 * name and an optional default intent, and the list is then sorted by code.
	 */
	private void initEntries() {

		entries.clear();

		entries.add(new AppEntry(new String[] { "拍照", "相机", "照相机", "Camera",
				"相機", "摄像机", "攝錄影機" }, 1,
				"fos_icon_app_camera", cameraIntent()));
		entries.add(new AppEntry(new String[] { "音乐", "音乐播放器", "Music", "音樂",
				"媒体库" }, 3, "fos_icon_app_music",
				musicIntent()));
		entries.add(new AppEntry(new String[] { "图库", "相册", "Gallery", "相片集" },
				2, "fos_icon_app_gallery",
				galleryIntent()));
		entries.add(new AppEntry(new String[] { "浏览器", "互联网", "Browser", "浏覽器",
				"網路", "網絡", "UC", "opera", "Chrome" },
				4, "fos_icon_app_browser",
				browserIntent()));
		entries.add(new AppEntry(new String[] { "play 商店", "play Store", "应用商店",
				"google play" }, 14,
				"fos_icon_app_market", marketIntent()));
		// A null default intent means only the label scan can match this entry; the same holds for
		// the later entries given null.
		entries.add(new AppEntry(new String[] { "时钟", "Clock", "時鐘" },
				15, "fos_icon_app_clock", null));

		entries.add(new AppEntry(new String[] { "日历", "Calendar", "日曆", "万年历" },
				7, "fos_icon_app_calendar",
				calendarIntent()));
		entries.add(new AppEntry(new String[] { "设置", "Settings", "設定", "系统设置" },
				8, "fos_icon_app_setting",
				settingsIntent()));
		entries.add(new AppEntry(new String[] { "电话", "手机", "拨号", "Call", "Phone",
				"Dialer" }, 9,
				"fos_icon_app_phone", dialerIntent()));
		entries.add(new AppEntry(new String[] { "联系人", "聯絡人", "連絡人", "通讯录",
				"Contacts" }, 10,
				"fos_icon_app_contacts", contactsIntent()));
		entries.add(new AppEntry(new String[] { "信息", "訊息", "Messaging", "短信",
				"簡訊" }, 11,
				"fos_icon_app_message", messagingIntent()));

		entries.add(new AppEntry(new String[] { "计算器", "Calculator", "計算機" },
				13,
				"fos_icon_app_numerator", calculatorIntent()));
		entries.add(new AppEntry(new String[] { "地图", "Maps", "地圖" },
				5, "fos_icon_app_map",
				mapsIntent()));
		entries.add(new AppEntry(
				new String[] { "电子邮件", "Email", "電子郵件", "邮件", "GMAIL" },
				6, "fos_icon_app_email",
				emailIntent()));

		entries.add(new AppEntry(new String[] { "文件管理", "File Explorer", "我的文件",
				"文件", "File Browser" }, 16,
				"fos_icon_app_explorer", null));
		entries.add(new AppEntry(new String[] { "QQ" },
				17, "fos_icon_app_qq", null));
		entries.add(new AppEntry(new String[] { "微信", "WeChat" },
				18,
				"fos_icon_app_weixin", null));
		// Passed false for enable, so the label scan skips it and only its explicit default intent
		// can resolve it.
		entries.add(new AppEntry(new String[] { "微博" },
				19, "fos_icon_app_weibo",
				weiboIntent(), false));

		AppEntryComparator comparator = new AppEntryComparator(this);
		// After sorting, the label scan visits entries from code 1 upward, so the lowest-code
		// entry whose level an app raises takes that app.
		Collections.sort(entries, comparator);

	}

	/**
	 * 查找系统应用,类似于查找应用程序的快捷方式名称
	 * 
	 */
	private void initialize() {
		this.initEntries();
		if (Setting.packageManager == null && context != null) {
			Setting.packageManager = context.getPackageManager();
		}
		// Without a package manager nothing is matched, shortcuts stays empty and cache stays
		// null.
		if (Setting.packageManager == null)
			return;

		// Asks for every activity that shows in the launcher.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> launchables = Setting.packageManager
				.queryIntentActivities(intent, 0);

		// Walks the list from last to first. An entry only moves on a strictly higher score, so on
		// equal scores the app visited first, later in the list, keeps it.
		for (int i = launchables.size() - 1; i >= 0; i--) {

			ResolveInfo info = launchables.get(i);

			// info.loadLabel获取当前应用程序的快捷方式名称
			String appName = info.loadLabel(Setting.packageManager).toString()
					.toLowerCase(Locale.getDefault());
			String pkg = info.activityInfo.packageName;
			String cls = info.activityInfo.name;

			// 遍历匹配查找实际已安装应用程序的快捷方式
			entryLoop: for (AppEntry ai : entries) {
				if (ai.matchLevel == 4) {
					// 名称已精确匹配了，不用再寻找
					continue;
				}
				if (ai.enabled == false) {
					continue;
				}
				// matchScore gives 4 for the whole label, 3 at the end, 2 inside and 1 at the
				// start, so a stronger match from another app can replace a weaker one.
				for (String keyword : ai.keywords) {
					// 分别匹配每一个关键字精确匹配，首字匹配，中间有关键词，尾字匹配
					int level = this.matchScore(appName,
							keyword.toLowerCase(Locale.getDefault()));
					// Example: the label "my camera" with keyword "camera" gives index 3 and 9 - 6
					// = 3, so level 3. An entry at level 1 takes this app, and one already at 3
					// keeps its own.
					if (level > ai.matchLevel) {
						ai.matchLevel = level;
						ai.className = new String(cls);
						ai.packageName = new String(pkg);
						// 匹配成功后不再为该应用查找其他条目
						break entryLoop;
					}
				}
			}
		}

		// Created only when a package manager exists; its constructor starts the first fetch.
		cache = new RemoteFavorLoader(context);

		// 将上一步查找到的实际存在的应用程序的快捷方式加入到shortcuts中去
		shortcuts.clear();
		for (AppEntry ai : entries) {
			// Entries matched by default intent or by label both qualify; untouched ones still
			// have matchLevel 0 and no class name.
			if (ai.matchLevel != 0 && ai.className != null) {
				this.shortcuts.put(ai.className, ai);
			}
		}

		// Any exception while building these stops the remaining puts, keeps the items already
		// added, and is swallowed so detectBrand still runs.
		try {
			// 主题相关
			this.shortcuts.put("fos_icon_app_theme", new StyleEntry(
					30,
					"fos_icon_app_theme", "fos_icon_app_theme",
					"fos_icon_app_theme", context
							.getString(R.string.hotseat_title_theme)));
			this.shortcuts
					.put("swift_style",
							new StyleEntry(31,
									"swift_style", "swift_style",
									"swift_style", context
											.getString(R.string.pc_style)));
			this.shortcuts.put("wallpaper_setting", new StyleEntry(
					39,
					"wallpaper_setting", "wallpaper_setting",
					"wallpaper_setting", context
							.getString(R.string.wobble_wallpaper_setting)));

			this.shortcuts.put("folder_makestyle",
					new StyleEntry(33,
							"folder_makestyle", "folder_makestyle",
							"folder_makestyle", context
									.getString(R.string.folder_makestyle)));
			this.shortcuts.put("folder_styledown",
					new StyleEntry(34,
							"folder_styledown", "folder_styledown",
							"folder_styledown", context
									.getString(R.string.folder_styledown)));
			this.shortcuts.put("folder_wallpaper", new StyleEntry(
					35, "folder_wallpaper",
					"folder_wallpaper", "folder_wallpaper", context
							.getString(R.string.folder_wallpaper)));
			this.shortcuts.put("folder_font",
					new StyleEntry(36,
							"folder_font", "folder_font", "folder_font", context
									.getString(R.string.folder_font)));

			// Favor entries get their grid position through setLayout after construction.
			FavorEntry info50 = new FavorEntry(50, "favor_custom50",
					"favor_custom50", context.getString(R.string.favor_title_weather));
			info50.setLayout(1, 0, 0, 4, 2);
			this.shortcuts.put("favor_custom50", info50);

			FavorEntry info51 = new FavorEntry(51, "favor_custom51",
					"favor_custom51", context.getString(R.string.cutom_search_title));
			info51.setLayout(0, 0, 0, 4, 1);
			this.shortcuts.put("favor_custom51", info51);

			FavorEntry info37 = new FavorEntry(37, "favor_custom37",
					"favor_custom37", "");
			info37.setLayout(2, 0, 0, 4, 1);
			this.shortcuts.put("favor_custom37", info37);

		} catch (Exception ex) {

		}

		detectBrand();
	}

	/**
	 * Lowercases the trimmed build manufacturer and model and tests the rules in a fixed order.
	 * The first rule that matches sets brand, so a device fitting two rules gets the earlier one,
	 * and brand is untouched when none fit.
	 */
	void detectBrand() {

		final String HTC = "htc";
		final String BRAND_LENOVO = "联想";
		final String BRAND_HUAWEI = "华为";
		final String BRAND_COOLPAD = "酷派";
		final String BRAND_VIVO = "vivo";
		final String BRAND_DOOV = "朵唯";
		final String BRAND_OPPO = "oppo";
		final String BRAND_GIONEE = "金立";
		final String BRAND_ZTE = "中兴";
		final String BRAND_SAMSUNG = "三星";
		final String BRAND_XIAOMI = "小米";

		String manufacturer = android.os.Build.MANUFACTURER.trim().toLowerCase(
				Locale.getDefault());
		String model = android.os.Build.MODEL.trim()
				.toLowerCase(Locale.getDefault());

		if (manufacturer.contains(HTC) || model.contains(HTC)) {
			brand = HTC;
		} else if (manufacturer.contains("lenovo")
				|| model.contains("lenovo")) {
			brand = BRAND_LENOVO;
		} else if (manufacturer.contains("huawei")
				|| model.contains("huawei")) {
			brand = BRAND_HUAWEI;
		} else if (manufacturer.contains("coolpad")
				|| model.contains("coolpad")) {
			brand = BRAND_COOLPAD;
		} else if (manufacturer.contains("vivo")
				|| model.contains("vivo")) {
			brand = BRAND_VIVO;
		} else if (manufacturer.contains("doov")
				|| model.contains("doov")) {
			brand = BRAND_DOOV;
		} else if (manufacturer.contains("oppo")
				|| model.contains("oppo")) {
			brand = BRAND_OPPO;
		} else if (manufacturer.contains("gionee")
				|| model.contains("gionee")) {
			brand = BRAND_GIONEE;
		} else if (manufacturer.contains("zte")
				|| model.contains("zte")) {
			brand = BRAND_ZTE;
		} else if (manufacturer.contains("samsung")
				|| model.startsWith("gt")) {
			brand = BRAND_SAMSUNG;
		} else if (manufacturer.contains("xiaomi")
				|| model.startsWith("mi") || model.startsWith("hm")) {

			brand = BRAND_XIAOMI;
		}
	}

	/**
	 * 根据不同的匹配原则来设置matchLevel属性,包括精确匹配，首字符匹配，中间匹配和尾字符匹配
	 * 
	 * @param appName
	 *            系统中安装的应用程序的快键方式名
	 * @param key
	 *            实际用于匹配的关心词
	 * @return 系统中安装的应用程序的快键方式名与关键词key的最大匹配程度
	 */
	public static int matchScore(final String appName, final String key) {
		// Grades only the first occurrence of key: 4 whole label, 1 at the start, 3 at the end, 2
		// in the middle, and 0 when absent or either argument is null. Example: "file explorer
		// pro" with "file" gives index 0 with unequal lengths, so 1.
		if (appName == null || key == null) {
			return 0;
		}
		// The keyword "qq" counts only as the whole label, so longer labels containing it score 0.
		if (key.equals("qq")) {
			if (appName.equals(key)) {
				return 4;
			} else {
				return 0;
			}
		}
		int total = appName.length(), n = key.length(), index = appName
				.indexOf(key);
		if (index == 0) {
			if (total == n) {
				return 4; // 精确匹配
			} else {
				return 1; // 首字符匹配
			}
		}
		if (index > 0) {
			// Only the first occurrence is checked.
			if (index == total - n) {
				return 3; // 末尾匹配
			} else {
				return 2; // 中间匹配
			}
		}
		return 0; // 无匹配
	}

	/**
	 * 查找一个系统中已存在的应用程序组件名
	 * 
	 * @param intent
	 *            查找与该intent对应的应用程序组件
	 * @param keywords
	 *            匹配的关键词
	 * @return 找到的最佳匹配的应用程序组件名称
	 */
	public static ComponentName findComponent(final Intent intent,
			String[] keywords) {
		// Asks the package manager for activities that handle the intent. One result is taken as
		// is. With several, the best keyword score wins, and the last list item is the fallback.
		if (intent == null || keywords == null)
			return null;

		if (Setting.packageManager == null)
			return null;

		List<ResolveInfo> launchables = Setting.packageManager.queryIntentActivities(
				intent, 0);
		if (launchables == null) {
			return null;
		}

		boolean useFirst = true;
		int level = 0;
		String pkg = null;
		String cls = null;

		// With zero results neither branch runs, so pkg stays null and the method returns null.
		if (launchables != null && launchables.size() > 1) {
			for (int i = launchables.size() - 1; i >= 0; i--) {
				ResolveInfo info = launchables.get(i);
				String pkg1 = info.activityInfo.packageName;
				String cls1 = info.activityInfo.name;
				// The first item visited, the last in the list, is the fallback when no label
				// scores above 0.
				if (useFirst == true) {
					pkg = pkg1;
					cls = cls1;
					useFirst = false;
				}
				String appName = info.loadLabel(Setting.packageManager).toString()
						.toLowerCase(Locale.getDefault());
				for (String keyword : keywords) {
					int newLevel = matchScore(appName, keyword
							.toLowerCase(Locale.getDefault()));
					// A strict comparison keeps the earlier-visited item on equal scores. The
					// break ends the keyword loop for this item at its first improving keyword.
					if (newLevel > level) {
						level = newLevel;
						pkg = pkg1;
						cls = cls1;
						break;
					}
				}
			}
		} else if (launchables.size() == 1) {
			ResolveInfo info2 = launchables.get(0);
			cls = info2.activityInfo.name;
			pkg = info2.activityInfo.packageName;
		}

		if (pkg != null && cls != null) {
			return new ComponentName(pkg, cls);
		} else {
			return null;
		}
	}

	/**
	 * 新浪微博
	 */
	public static Intent weiboIntent() {
		String packageName = "com.sina.weibo";
		String className = "com.sina.weibo.MainTabActivity";
		Intent intent = new Intent();
		ComponentName cn = new ComponentName(packageName, className);
		intent.setComponent(cn);
		return intent;
	}

	public static Intent cameraIntent() {
		return buildIntent(MediaStore.ACTION_IMAGE_CAPTURE,
				Intent.CATEGORY_DEFAULT);
	}

	public static Intent musicIntent() {

		Intent intent;
		// Selector intents exist from API 15; older releases use a plain music-player action
		// string.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
					Intent.CATEGORY_APP_MUSIC);
		} else {
			intent = new Intent("android.intent.action.MUSIC_PLAYER");
		}
		return intent;
	}

	public static Intent galleryIntent() {
		// Pick action on external image content, which any app able to pick images can handle.
		Intent t = buildIntent(Intent.ACTION_PICK, null);
		t.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		return t;
	}

	/**
	 * A view intent on an http URL, which installed browsers handle.
	 */
	public static Intent browserIntent() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse("http://www.homepage.example");
		intent.setData(content_url);
		return intent;
	}

	public static Intent marketIntent() {
		return buildIntent(null, Intent.CATEGORY_APP_MARKET);
	}

	public static Intent calendarIntent() {
		return buildIntent(null, Intent.CATEGORY_APP_CALENDAR);
	}

	public static Intent settingsIntent() {
		return buildIntent(Settings.ACTION_SETTINGS, null);
	}

	public static Intent messagingIntent() {
		// An ACTION_MAIN intent carrying the SMS/MMS directory MIME type.
		Intent t = buildIntent(null, null);
		t.setType("vnd.android-dir/mms-sms");
		return t;
	}

	public static Intent dialerIntent() {
		return buildIntent(Intent.ACTION_DIAL, null);
	}

	public static Intent contactsIntent() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// Uses the legacy contacts content URI.
		intent.setData(Contacts.People.CONTENT_URI);
		return intent;
	}

	public static Intent calculatorIntent() {
		return buildIntent(null, Intent.CATEGORY_APP_CALCULATOR);
	}

	public static Intent mapsIntent() {
		return buildIntent(null, Intent.CATEGORY_APP_MAPS);
	}

	public static Intent emailIntent() {
		return buildIntent(null, Intent.CATEGORY_APP_EMAIL);
	}

	/**
	 * Starts from ACTION_MAIN and replaces it when an action is given. A null category adds
	 * nothing, so buildIntent(null, null) is a bare ACTION_MAIN intent.
	 */
	public static Intent buildIntent(String action, String category) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		if (action != null)
			intent.setAction(action);
		if (category != null)
			intent.addCategory(category);
		return intent;
	}

	/**
	 * Returns "package:class" for the first shortcut, in index order, whose code equals appCode,
	 * or an empty string when none match. It builds the singleton if needed.
	 */
	public static String getComponentName(Context context, int appCode) {
		StringBuilder name = new StringBuilder();

		AppShortcuts shortcuts = getInstance(context);
		if (shortcuts != null) {
			for (int i = 0; i < shortcuts.shortcuts.size(); ++i) {
				AppEntry entry = (AppEntry) shortcuts.shortcuts.valueAt(i);
				if (entry.code == appCode) {
					name.append(entry.packageName).append(":")
							.append(entry.className);
					break;
				}
			}
		}

		return name.toString();
	}
}
