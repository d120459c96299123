package com.velraNia.launcher;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.method.TextKeyListener;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.BaseActivity;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.TaskSuspensionView;
import com.velraNia.newmobiletool.InstallReceiver;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.LauncherResultActivity;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@TargetApi(Build.VERSION_CODES.FROYO)
@SuppressLint("ServiceCast")
public final class Launcher extends BaseActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener {
	private final ContentObserver layoutObserver = new LayoutObserver();
	private final ContentObserver providerObserver = new SettingsObserver();
	private BaseInfo dragState;
	/**
	 * This holds the request code of the last startActivityForResult call.
	 */
	public static int dragMode;
	private long lastActionTime = 0L;
	private boolean changing;
	private com.velraNia.control.NewsPopup controlHelper;
	private boolean dialogShowing;
	private LauncherAppWidgetHost appWidgetHost;
	private SystemEventReceiver actionReceiver;
	private NotifReceiver notifReceiver;
	private AppWidgetManager appWidgetManager;
	public Workspace workspace;
	private Bundle savedState;
	boolean allowOverlap = true;
	private boolean allAppsFolder = false;
	public boolean isBootComplete = false;
	public LauncherAbsoluteLayout desktopLayout;
	private MyImageView iconView;
	private WindowManager windowManager;
	TextView hintView;
	private Bundle initialState;
	CellLayout.CellTarget pendingCell;
	private Typeface typeface = null;
	public boolean isFlagged = false;
	com.velraNia.control.StartBar appBar;
	public List<com.velraNia.mobilecircle.tool.ResultCallback2> itemList;
	public TaskSuspensionView mobileCircle;

	public int rowCount = 6;

	public Handler handler;

	com.velraNia.GestureManager gestureManager;

	public static Intent pendingIntent;

	private static String albumId = "";

	public static boolean isRunning;

	public static boolean finishing;

	private static final DesktopIconUtil cacheHolder = new DesktopIconUtil();
	private static final Object dbLock = new Object();

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The framework's view restore is kept from applying the saved view states and focused
		// view id. They are pulled out before super runs and put back afterwards, so later code
		// still finds them in the bundle; any saved panel state is dropped for good.
		Bundle viewState = savedInstanceState
				.getBundle("android:viewHierarchyState");
		SparseArray<Parcelable> savedViewState = null;
		int focusedViewId = View.NO_ID;
		if (viewState != null) {
			savedViewState = viewState
					.getSparseParcelableArray("android:views");
			viewState.remove("android:views");

			focusedViewId = viewState.getInt("android:focusedViewId",
					View.NO_ID);
			viewState.remove("android:focusedViewId");
		}

		super.onRestoreInstanceState(savedInstanceState);

		if (viewState != null) {
			viewState.putSparseParcelableArray("android:views",
					savedViewState);
			viewState.putInt("android:focusedViewId", focusedViewId);
			viewState.remove("android:Panels");
		}
		initialState = savedInstanceState;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The options menu is closed before the state is saved, so it is not recorded as open;
		// restore also removes "android:Panels".
		this.closeOptionsMenu();

		super.onSaveInstanceState(outState);

		try {
			if (outState == null || workspace == null) {
				return;
			}

			outState.putInt("launcher.current_screen", workspace.getCurrentScreen());

			// Folder ids are written only when at least one folder is open, so a missing key means
			// none.
			final ArrayList<Folder> folders = workspace.getFolders();
			if (folders.size() > 0) {
				final int count = folders.size();
				final long[] ids = new long[count];
				for (int i = 0; i < count; i++) {
					ids[i] = folders.get(i).getInfo().id;
				}
				outState.putLongArray("launcher.user_folder", ids);
			}

			// The all-apps flag survives only a configuration change such as rotation, not a save
			// for any other reason.
			final boolean isConfigurationChange = getChangingConfigurations() != 0;
			if (allAppsFolder && isConfigurationChange) {
				outState.putBoolean("launcher.all_apps_folder", true);
			}

			// The grid size and occupancy are saved with the pending target. After recreation,
			// findCellIn can then fall back to "launcher.add_occupied_cells" when the live layout
			// has no room.
			if ((pendingCell != null) && pendingCell.valid && dialogShowing) {
				final CellLayout.CellTarget pendingCell = this.pendingCell;
				final CellLayout layout = (CellLayout) workspace
						.getChildAt(pendingCell.screen);
				outState.putInt("launcher.add_screen", pendingCell.screen);
				outState.putInt("launcher.add_cellX", pendingCell.cellX);
				outState.putInt("launcher.add_cellY", pendingCell.cellY);
				outState.putInt("launcher.add_spanX", pendingCell.spanX);
				outState.putInt("launcher.add_spanY", pendingCell.spanY);
				outState.putInt("launcher.add_countX", layout.getCountX());
				outState.putInt("launcher.add_countY", layout.getCountY());
				outState.putBooleanArray("launcher.add_occupied_cells", layout.getOccupiedCells());
			}

			if ((dragState != null) && dialogShowing) {
				outState.putBoolean("launcher.rename_folder", true);
				outState.putLong("launcher.rename_folder_id", dragState.id);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {

		// All teardown shares one try, so an exception in an early step skips the rest, including
		// releaseResources and super.onDestroy.
		try {
			CloudpcSdkProvider.onDestroy(this);
			EventBus.getDefault().unregister(this);
			finishing = true;
			getSharedPreferences("settings", 0)
					.unregisterOnSharedPreferenceChangeListener(this);

			Setting.releaseLayout(desktopLayout);
			hidePopup();

			this.toggleNotificationService(false);
			if (itemList != null) {
				itemList.clear();
			}
			releaseResources();
			super.onDestroy();

		} catch (Exception e) {
		}
	}

	/**
	 * Each release step has its own try, so one failing unregister or cleanup does not stop the
	 * ones after it.
	 */
	private void releaseResources() {
		try {
			if ((windowManager != null) && (iconView != null)) {
				windowManager.removeView(iconView);
			}
		} catch (Exception e) {
		}

		try {
			if (appWidgetHost != null) {
				appWidgetHost.stopListening();
			}
		} catch (Exception localException) {
		}

		try {
			TextKeyListener.getInstance().release();
		} catch (Exception e) {
		}

		try {
			if (cacheHolder != null) {
				cacheHolder.unbindAll();
				cacheHolder.stopLoading();
			}
		} catch (Exception e) {
		}

		try {
			if (appBar != null) {
				appBar.refreshBars();
			}
		} catch (Exception e) {
		}

		try {
			if (layoutObserver != null) {
				getContentResolver().unregisterContentObserver(layoutObserver);
			}
		} catch (Exception e) {
		}

		try {
			if (providerObserver != null) {
				getContentResolver().unregisterContentObserver(providerObserver);
			}
		} catch (Exception e) {
		}
		try {
			unregisterInstallReceiver();
		} catch (Exception e) {
		}

		try {
			if (notifReceiver != null) {
				unregisterReceiver(notifReceiver);
			}
		} catch (Exception e) {
		}

		try {
			if (actionReceiver != null) {
				unregisterReceiver(actionReceiver);
			}
		} catch (Exception e) {
		}

		try {
			if (workspace != null) {
				workspace.refreshLayout();
				workspace.releaseScreens();
				workspace.removeAllViews();
			}
		} catch (Exception e) {
		}

		try {
			ShortcutActionManager.getInstance().setLauncher(null);
		} catch (Exception e) {
		}

		try {
			Setting.releaseActivity(this);

		} catch (Exception e) {
		}
	}

	@Override
	public void finish() {
		finishing = true;
		if (handler != null) {
			// A null token removes every pending callback and message, so nothing posted earlier
			// runs after finishing.
			handler.removeCallbacksAndMessages(null);
		}
		super.finish();
	}

	/**
	 * A null intent is ignored. Any request code other than -1 is parked in the static
	 * pendingIntent and dragMode, and the request is handed to LauncherResultActivity in a fresh
	 * cleared task. Only -1 reaches the framework directly.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (intent == null) {
			return;
		}
		try{
		// Every non-negative request marks a dialog as showing, which decides whether the pending
		// cell and the folder rename are written on save.
		if (requestCode >= 0) {
			dialogShowing = true;
		}
		pendingIntent = intent;
		dragMode = requestCode;
		if (requestCode != -1) {
			Intent newIntent = new Intent(getApplicationContext(),
					LauncherResultActivity.class);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			getApplicationContext().startActivity(newIntent);
		} else {
			super.startActivityForResult(intent, requestCode);
		}
		}
		catch (Exception e){

		}
	}

	@Override
	public void startSearch(String initialQuery, boolean selectInitialQuery,
			Bundle appSearchData, boolean globalSearch) {
		final Search bar = workspace.getSearchBar();

		if (bar == null) {
			launchSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
			return;
		}

		bar.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);

		// The text typed so far is carried into the search bar.
		bar.setQuery(getSearchText());

	}

	void launchSearch(String initialQuery, boolean selectInitialQuery,
					  Bundle appSearchData, boolean globalSearch) {
		// With no query given, the buffered typed text is used and then cleared, so the next
		// search starts empty.
		if (initialQuery == null) {
			initialQuery = getSearchText();
			resetSearchText();
		}

		// Default app data is added only when the caller passed none.
		if (appSearchData == null) {
			appSearchData = new Bundle();
			appSearchData.putString("app_data", "launcher-bg_search");
		}

		final SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

		// The cancel listener is set only when a search bar exists to be reset.
		if (workspace.getSearchBar() != null) {
			searchManager.setOnCancelListener(new SearchCancelListener(this,
					searchManager));
		}

		searchManager.startSearch(initialQuery, selectInitialQuery,
				this.getComponentName(), appSearchData, globalSearch);
	}

	final void stopSearchUi() {
		SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
		searchManager.stopSearch();

		final Search bar = workspace.getSearchBar();
		if (bar != null) {
			bar.setSearchActive(false);
		}
	}

	private void showAddDialog() {
		dialogShowing = true;
		showDialog(4);
	}

	@Override
	public boolean onSearchRequested() {
		this.startSearch(null, false, null, true);
		return true;
	}

	private void handleWidgetResult(Intent data) {
		int appWidgetId = data.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		// The custom search widget is not backed by a provider, so the id allocated for it is
		// given back before the span dialog is shown.
		if ("search_widget".equals(data.getStringExtra("custom_widget"))) {
			appWidgetHost.deleteAppWidgetId(appWidgetId);
			showWidgetSpanDialog();
		} else {
			if (appWidgetManager == null) {
				return;
			}

			AppWidgetProviderInfo info = appWidgetManager
					.getAppWidgetInfo(appWidgetId);

			if (info != null && info.provider != null) {
				try {
					Bundle metaData = getPackageManager()
							.getReceiverInfo(info.provider,
									PackageManager.GET_META_DATA).metaData;
					if (metaData != null) {
						// Providers asking for a metadata API version above 2 are refused: request
						// 5 is reported as cancelled and the user is told why.
						if (metaData.containsKey("LauncherMetadata.Requirements.APIVersion")
								&& metaData.getInt("LauncherMetadata.Requirements.APIVersion") > 2) {
							onActivityResult(5,
									Activity.RESULT_CANCELED, data);
							new AlertDialog.Builder(this)
									.setTitle(Setting.getAppName())
									.setCancelable(true)
									.setIcon(R.drawable.icon)
									.setPositiveButton(
											getString(android.R.string.ok),
											null)
									.setMessage(
											getString(R.string.scrollable_api_required))
									.create().show();
							return;
						} else if (metaData
								.containsKey("LauncherMetadata.Requirements.Scrollable")) {
							boolean appWidgetRequiresScrollable = metaData
									.getBoolean("LauncherMetadata.Requirements.Scrollable");
							boolean wallpaperIsScrollable = isUiScrollable();

							// A widget that needs scrolling on a non-scrollable UI is placed only
							// after the user confirms.
							if (!wallpaperIsScrollable
									&& appWidgetRequiresScrollable) {
								AlertDialog.Builder dialog = new AlertDialog.Builder(
										this);
								dialog.setPositiveButton(
										getString(android.R.string.yes),
										new IntentConfirmListener(this, data));
								dialog.setNegativeButton(
										getString(android.R.string.no),
										new ActivityResultDialogListener(this,
												data));
								dialog.setMessage(getString(R.string.need_scrollable));
								dialog.create().show();
								return;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (data != null)
				configureWidget(data);
		}
	}

	private void configureWidget(Intent data) {
		int appWidgetId = data.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		AppWidgetProviderInfo appWidget = appWidgetManager
				.getAppWidgetInfo(appWidgetId);

		// Providers with a configure activity go through it under request code 5. Without one, the
		// result is handled at once as if configuration succeeded.
		if (appWidget != null && appWidget.configure != null) {
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			intent.setComponent(appWidget.configure);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			startActivityForResult(intent, 5);
		} else {
			handleActivityResult(5, Activity.RESULT_OK, data);
		}
	}

	private void showWidgetSpanDialog() {
		SearchWidgetInfo shortcutInfo = SearchWidgetInfo.createSearchItem();

		initDefaultCell();

		int spanX = shortcutInfo.spanX;
		int spanY = shortcutInfo.spanY;

		View layout = View.inflate(this, R.layout.widget_span_setup, null);

		NumberPicker widthPicker = (NumberPicker) layout
				.findViewById(R.id.widget_columns_span);
		widthPicker.setRange(1, workspace.getCellCountY());
		widthPicker.setCurrent(spanX);

		NumberPicker heightPicker = (NumberPicker) layout
				.findViewById(R.id.widget_rows_span);
		heightPicker.setRange(1, workspace.getCellCountX());
		heightPicker.setCurrent(spanY);

		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
		dlgBuilder.setView(layout);
		AlertDialog dialog = dlgBuilder.create();
		dialog.setTitle(getResources().getString(
				R.string.widget_config_dialog_title));
		dialog.setMessage(getResources().getString(
				R.string.widget_config_dialog_summary));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(
				android.R.string.ok), new CellSizeDialogListener(this,
				widthPicker, heightPicker, shortcutInfo));
		dialog.show();
	}

	private void startShortcutPick(Intent data, int requestCode1,
			int requestCode2) {
		String localAppTitle = getResources().getString(
				R.string.group_applications);
		String shortcutAppTitle = data
				.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		// The name is compared with the localized "applications" entry. That entry opens an
		// activity picker over launcher apps with requestCode1; any other entry forwards its own
		// intent with requestCode2.
		if (localAppTitle != null && localAppTitle.equals(shortcutAppTitle)) {
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN, null);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
			pickIntent.putExtra(Intent.EXTRA_INTENT, shortcutIntent);
			startActivityForResult(pickIntent, requestCode1);
			return;
		} else
			startActivityForResult(data, requestCode2);
	}

	private void handleFolderShortcut(Intent data) {
		String localAppTitle = getResources().getString(R.string.group_folder);
		String shortcutAppTitle = data
				.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		// The localized folder entry creates a folder directly. When overlap is allowed, the
		// folder is not inserted first.
		if (localAppTitle != null && localAppTitle.equals(shortcutAppTitle))
			addFolder(!allowOverlap);
		else
			startActivityForResult(data, 4);
	}

	private void addFolder(final boolean insertAtFirst) {
		final FolderInfo folderInfo = new FolderInfo();
		folderInfo.title = getText(R.string.folder_name);

		CellLayout.CellTarget lc = pendingCell;
		lc.screen = workspace.hasCustomContent() ? (workspace
				.getCurrentScreen() - 1) : workspace.getCurrentScreen();
		// Nothing is stored or shown when no free 1x1 cell exists.
		if (!findFreeCell(lc)) {
			return;
		}

		// The row is written before the caches and the view are updated.
		DesktopIconUtil.insertItemToDb(Launcher.this, folderInfo, -100L,
				workspace.getCurrentScreen(), lc.direction, lc.cellX, lc.cellY, false);
		cacheHolder.addAllAppsItem(folderInfo);
		cacheHolder.putItem(folderInfo);

		final TextView newFolder = FolderIcon.fromXml(
				R.layout.folder_icon, this,
				(ViewGroup) workspace.getChildAt(workspace.getCurrentScreen()),
				folderInfo);
		if (typeface != null) {
			newFolder.setTypeface(typeface);
		}
		workspace.addToScreenAt(newFolder, lc.direction, lc.cellX, lc.cellY, 1, 1,
				insertAtFirst);
	}

	private void addLiveFolder(Intent intent, CellLayout.CellTarget lc,
			boolean insertAtFirst) {

		lc.screen = workspace.hasCustomContent() ? (workspace
				.getCurrentScreen() - 1) : workspace.getCurrentScreen();
		if (!findFreeCell(lc)) {
			return;
		}

		ShortcutItemInfo info = createLauncherItem(Launcher.this, intent,
				lc, false);
		// While changing, no icon view is built, and the item reaches the all-apps cache only if
		// apps are already loaded.
		if (!changing) {
			cacheHolder.addAllAppsItem(info);

			final LiveFolderIcon newFolder = LiveFolderIcon.fromXml(
					R.layout.live_folder_icon, Launcher.this,
					(ViewGroup) workspace.getChildAt(workspace
							.getCurrentScreen()), info);
			if (typeface != null) {
				((TextView) newFolder).setTypeface(typeface);
			}
			workspace.addToScreenAt(newFolder, lc.direction, lc.cellX, lc.cellY, 1, 1,
					insertAtFirst);
		} else {
			if (cacheHolder.hasLoadedApps()) {
				cacheHolder.addAllAppsItem(info);
			}
		}
	}

	private static ShortcutItemInfo createLauncherItem(Context context, Intent intent,
			CellLayout.CellTarget lc, boolean sameThum) {
		Intent baseIntent = intent
				.getParcelableExtra("android.intent.extra.livefolder.BASE_INTENT");
		String folderName = intent
				.getStringExtra("android.intent.extra.livefolder.NAME");
		Drawable icon = null;

		Intent.ShortcutIconResource iconResource = null;

		Parcelable extra = intent
				.getParcelableExtra("android.intent.extra.livefolder.ICON");
		// The icon is resolved from the other package's resources. Any failure is logged and the
		// default folder bitmap is used instead.
		if (extra != null && extra instanceof Intent.ShortcutIconResource) {
			try {
				iconResource = (Intent.ShortcutIconResource) extra;
				final PackageManager packageManager = context
						.getPackageManager();
				Resources resources = packageManager
						.getResourcesForApplication(iconResource.packageName);
				final int id = resources.getIdentifier(
						iconResource.resourceName, null, null);
				icon = resources.getDrawable(id);
			} catch (Exception e) {
				logWarning("Launcher", "Could not load live folder icon: "
						+ extra);
			}
		}

		if (icon == null) {
			icon = new BitmapDrawable(Setting.loadBitmap(
					context, R.drawable.ic_launcher_folder));
		}

		ShortcutItemInfo info = new ShortcutItemInfo();

		info.icon = icon;
		info.customIcon = false;
		info.title = folderName;
		info.iconResource = iconResource;

		info.uri = intent.getData();
		info.baseIntent = baseIntent;
		// Display mode defaults to 1 when the extra is missing.
		info.displayMode = intent.getIntExtra("android.intent.extra.livefolder.DISPLAY_MODE", 1);

		// The item is stored and cached before it is returned, so callers get an already persisted
		// entry.
		DesktopIconUtil.insertItemToDb(context, info, -100L, lc.screen, lc.direction,
				lc.cellX, lc.cellY, sameThum);
		cacheHolder.putItem(info);

		return info;
	}

	/**
	 * The target's coordinates change only on success; on failure lc keeps its old cell.
	 */
	private boolean findFreeCell(CellLayout.CellTarget lc) {
		final int[] result = new int[2];

		if (findCellIn(lc, result, 1, 1)) {
			lc.cellX = result[0];
			lc.cellY = result[1];
			return true;
		}

		return false;
	}

	/**
	 * The target's own grid is tried first, then the workspace's vacant cells. The occupancy array
	 * is null when no state was saved.
	 */
	private boolean findCellIn(CellLayout.CellTarget lc, int[] result, int spanX, int spanY) {
		if (!lc.findCellForSpan(result, spanX, spanY)) {
			// Fall back to the occupied cells kept in the saved state
			boolean[] rec = savedState != null ? savedState
					.getBooleanArray("launcher.add_occupied_cells") : null;

			if (!workspace.getVacantCells(rec).findCellForSpan(result, spanX, spanY)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The status bar is expanded by reflection. Where the service has no "expand" method, the call
	 * throws and is ignored.
	 */
	private void expandStatusBar() {
		try {
			Object server = getSystemService("statusbar");
			if (server != null) {
				Method serverMethod = server.getClass().getMethod("expand");
				serverMethod.invoke(server);
			}
		} catch (Exception e) {
		}
	}

	public void initWorkspace() {
		finishInit();
	}

	private void finishInit() {
		onScreenChanged(1);
		runCallback(new FavorUpdateCallback(this));
	}

	/**
	 * This returns each stored intent of the current screen and direction followed by ";", for
	 * example "a;b;" for two rows. It returns an empty string when there are none or the query
	 * fails.
	 */
	public String getSavedIntents() {
		Cursor ct = null;
		String intentList = "";
		try {
			ct = Setting.mobanDb.query("moban", // 查询表名
					new String[] { "intent" },
					"screen=" + workspace.getCurrentScreen() + " and direction"
							+ "=" + Setting.getDirection(), null, null,
					null, null); // 当前选择页
			while ((ct != null) && ct.moveToNext()) {
				intentList = intentList + ct.getString(0) + ";";
			}
		} catch (Exception e) {
		} finally {

			// The cursor is closed even when the query or a read throws.
			if (ct != null) {
				ct.close();
			}
		}

		return intentList;
	}

	private void registerReceivers() {
		// The notification receiver is registered at most once, and only while it is enabled in
		// the gesture settings.
		if (GestureSettings.isReceiverEnabled(this)
				&& (notifReceiver == null)) {
			notifReceiver = new NotifReceiver(this);
			notifReceiver.setListener(new LauncherEventListener(this));
			registerReceiver(notifReceiver, notifReceiver.getIntentFilter());
		}

		InstallReceiver.register(this);
		actionReceiver = new SystemEventReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		filter.addAction("com.moban.theme.changed");
		filter.addAction("com.velraNia.ACTION.FAVOR_ACTION_UPDATE_DATA");
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction("android.intent.action.CHANGEWINDOW");
		filter.addAction("com.receive.news");
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction("com.receive.replay");
		filter.addAction("com.sharearticle.success");
		// The priority applies to the whole filter, so its place among the addAction calls does
		// not matter.
		filter.setPriority(Integer.MAX_VALUE);
		filter.addAction("WEICHAT_PAY_ACTION");
		filter.addAction("WEICHAT_PAY_THEME_ACTION");
		filter.addAction("com.notification.click");

		// 下载广播
		filter.addAction("com.velraNia.com_download");
		filter.addAction("com.lornelia.cloudpc.ACTION_LOGIN");
		registerReceiver(actionReceiver, filter);
	}

	private void registerObservers() {
		ContentResolver cr = getContentResolver();
		// Descendant URIs also notify, so changes to any child of these URIs reach the observers.
		// Both are unregistered in releaseResources.
		cr.registerContentObserver(LauncherContract.MobanContent.notifyUri, true,
				layoutObserver);
		cr.registerContentObserver(LauncherProvider.appWidgetResetUri,
				true, providerObserver);
	}

	public static abstract interface ProgressListener {
		public abstract void onStart();

		public abstract void onProgress(float progress);

		public abstract void onFinish();
	}

	/**
	 * The Handler is created while the activity is constructed, so onChange is delivered on that
	 * thread's looper.
	 */
	private class SettingsObserver extends ContentObserver {
		public SettingsObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			Launcher.this.refreshThemeIcons();
		}
	}
}
