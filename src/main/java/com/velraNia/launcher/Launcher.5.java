package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.gesture.GestureOverlayView;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.velraNia.AppGridView;
import com.velraNia.BaseActivity;
import com.velraNia.ControlPanelView;
import com.velraNia.DesktopIconEditor;
import com.velraNia.DesktopManager;
import com.velraNia.InstalledAppsWnd;
import com.velraNia.MapNavigator;
import com.velraNia.MyComputer;
import com.velraNia.QuickPanel;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.SetupWizardView;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.DesktopBar;
import com.velraNia.control.DesktopPanel;
import com.velraNia.control.ReleasableView;
import com.velraNia.download.DownloadHelper;
import com.velraNia.launcher.callback.ImageCacheManager;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.MobileToolHelper;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

@SuppressLint("ServiceCast")
@TargetApi(8)
public final class Launcher extends BaseActivity  implements SharedPreferences.OnSharedPreferenceChangeListener,
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
	public static DesktopPanel desktopPanel;
	public static int displayMode;
	private static int requestCodeLow = 1213;
	private static int requestCodeMid = 1215;
	static int requestCodeHigh = 1216;
	private static String savedText = "";
	public static boolean isStarted;
	/**
	 * One model is shared by all Launcher instances, so its loaded state outlives any single
	 * activity.
	 */
	private static final LauncherModel cacheHolder = new LauncherModel();
	private static final Object lock = new Object();
	public static boolean isFirstRun = true;
	GestureOverlayView gestureOverlay;
	DesktopBar desktopBar;
	TextView statusText;
	private Bundle savedState;
	private Bundle initialState;
	private DeferredLoadHandler launcherHandler;
	View selectedView;
	private LayoutInflater inflater;
	private DragLayer dragLayer;
	private AppWidgetManager appWidgetManager;
	private LauncherAppWidgetHost appWidgetHost;
	public Workspace workspace;
	public Handler handler;
	DesktopManager desktopManager;
	boolean allowOverlap = true;
	private Typeface typeface = null;
	private boolean screenEditorShown = false;
	private boolean editMode = false;
	public boolean isBusy = false;
	public QuickPanel quickPanel = null;

	public interface ProgressListener {
		void onStart();
		void onProgress(float progress);
		void onFinish();
	}

	// Restarts listening of the app widget host when the observed content changes
	private class AppWidgetResetObserver extends ContentObserver {
		/**
		 * The handler is created on the constructing thread, so that thread needs a Looper, and
		 * onChange is delivered there.
		 */
		public AppWidgetResetObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			Launcher.this.refreshThemeIcons();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back and Home are consumed on key down. Back is acted on at key up, so a canceled press
		// does nothing.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:// 返回键
				return true;
			case KeyEvent.KEYCODE_MENU:
				// Centers the menu panel, offset by centerOffset. For example, width 1080 and
				// offset 40 gives x = 500.
				Setting.menuPanelX = Setting.screenWidth / 2 - Setting.centerOffset;
				Setting.menuPanelY = Setting.screenHeight / 2 - Setting.centerOffset;

				// Menu toggles: if "MenuPanel_1" is open, a desktop tap closes it; otherwise the
				// menu is shown.
				boolean hide_menu_panel=isWindowOpen("MenuPanel_1");
				if (hide_menu_panel) {
					onDesktopTap();
				}else  {

					showMenu();

				}
				return true;

			case KeyEvent.KEYCODE_HOME:
				return true;
				
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME:
				return true;
			case KeyEvent.KEYCODE_BACK:

				try {

					if (!event.isCanceled()) {
						onDesktopTap();
						// If a top panel was dismissed, this Back press ends there; otherwise the
						// workspace state is unwound step by step.
						if (dismissTopPanel()) return true;


							workspace.dispatchKeyEvent(event);
							closeOpenFolder();
							if (isCacheEnabled()) {
								clearDrawingCache();
							}

							if (screenEditorShown) {
								hideScreenEditor();
							}

							if (editMode) {
								endWidgetResize();
							}

							// Leaving the custom content page on Back snaps to screen 1, but only
							// when another screen exists.
							if (workspace != null && workspace.hasCustomContent() && workspace.getCurrentScreen() == 0 && workspace.getScreenCount() > 1) {
								workspace.snapToScreen(1);
							}


					}
				} catch (Throwable ignored) {
				}
				return true;
			}
		}
		
		// Keys not handled above go to the platform. If it throws, the event is reported as
		// consumed.
		try {
			return super.dispatchKeyEvent(event);
		} catch (Exception ignored) {
		}
		return true;

	}

	private void closeOpenFolder() {
		Folder openFolder = workspace.getOpenFolder();
		if (openFolder != null) {
			removeFolderView(openFolder);
		}
	}

	void removeFolderView(Folder folder) {
		// The folder is marked closed before it is detached, and onClose runs only after removal.
		folder.getInfo().opened = false;
		ViewGroup parent = (ViewGroup) folder.getParent();
		if (parent != null) {
			parent.removeView(folder);
		}
		folder.onClose();
	}

	private void refreshShortcuts() {
		// Overlap is allowed for the whole reload and is turned off again by restoreSavedState
		// once the last batch is bound.
		allowOverlap = true;
		cacheHolder.loadDesktop(false, this, false, false);
	}

	private void refreshThemeIcons() {
		if (appWidgetHost != null)
			appWidgetHost.startListening();
	}

	void bindItemsAndWidgets(ArrayList<ItemInfo> shortcutItems, ArrayList<LauncherAppWidgetInfo> widgetItems) {
		rebindWorkspace(shortcutItems, widgetItems);
	}

	/**
	 * Clears every cell layout, then hands the new lists to a fresh DeferredLoadHandler. Null
	 * lists, a null model or a null adapter leave the workspace untouched.
	 */
	private void rebindWorkspace(ArrayList<ItemInfo> shortcutItems, ArrayList<LauncherAppWidgetInfo> widgetItems) {
		if (cacheHolder == null) return;

		ItemAdapter arrayAdapter = cacheHolder.getAdapter();
		if (shortcutItems == null || widgetItems == null) return;

		if (arrayAdapter == null) return;

		Workspace workspace = this.workspace;
		if (workspace != null) {
			int count = workspace.getChildCount();
			for (int i = 0; i < count; i++) {
				try {
					// When the workspace has custom content, screen 0 holds it and is not cleared.
					if (!workspace.hasCustomContent() || i != 0) {
						CellLayout layout = (CellLayout) workspace.getChildAt(i);
						if (layout != null) {
							for (int j = 0; j < layout.getChildCount(); j++) {
								// Releasable children are released before their own children are
								// removed, so they can free what they hold while still intact.
								if (layout.getChildAt(j) instanceof ReleasableView)
									((ReleasableView) layout.getChildAt(j)).release();
								((ViewGroup) layout.getChildAt(j)).removeAllViews();
							}
							layout.removeAllViews();
						}
					}
				} catch (Exception ignored) {
					refreshHomeScreen();
					return;
				}
			}
		}

		// The previous handler is marked stopped so it cannot keep binding the old lists alongside
		// the new one.
		if (launcherHandler != null) {
			launcherHandler.stopped = true;
		}

		launcherHandler = new DeferredLoadHandler(this, shortcutItems, widgetItems, arrayAdapter);
		launcherHandler.requestBindItems();
	}

	/**
	 * Binds at most six workspace items per call, so the UI thread is never blocked by a long
	 * list. It then posts message 1 with (next index, endIndex) to continue. For example, start 0
	 * and end 14 binds 0–5, then 6–11, then 12–13, and then finishes. Skipped items still count
	 * toward the six.
	 */
	private void bindItemRange(DeferredLoadHandler deferredHandler, ArrayList<ItemInfo> shortcutItems, int startIndex, int endIndex) {
		Workspace workspace = this.workspace;
		if (workspace == null || dragLayer == null) return;

		// Read once, so every item in this batch gets the same overlap flag even if
		// restoreSavedState changes the field before the next batch.
		boolean allowOverlap = this.allowOverlap;
		int limit = Math.min(startIndex + 6, endIndex);
		int i = startIndex;

		while (i < limit) {
			ItemInfo item = shortcutItems.get(i);
			// Null entries and items whose container is -200 are not placed here, but they still
			// advance the index.
			if (item == null || (int) item.container == -200) {
				i++;
				continue;
			}

			switch (item.itemType) {
			case 0:
			case 1:
			// Types 0, 1 and 10001 are shortcuts. Those whose intent URI contains
			// "android.customwidget." become custom widgets with the item's own span. All others
			// are added as 1x1.
			case 10001: {
				ShortcutInfo shortcutInfo = (ShortcutInfo) item;
				if (shortcutInfo.intent.toUri(0).indexOf("android.customwidget.") != -1) {
					View customWidgetView = createCustomWidgetView(shortcutInfo);
					if (customWidgetView != null) {
						workspace.addInScreen(customWidgetView, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, item.direction, !allowOverlap);
					}
					break;
				} else {
					View widgetView = createWidgetView(shortcutInfo);
					if (widgetView != null) {
						workspace.addInScreen(widgetView, item.screen, item.cellX, item.cellY, 1, 1, item.direction, !allowOverlap);
					}
					break;
				}
			}
			case 1001: {
				int currentScreen = workspace.getCurrentScreen();
				// Inflated against the current screen only to get layout params. It is not
				// attached there; addSearchWidget places it.
				View searchWidget = inflater.inflate(R.layout.widget_search, (ViewGroup) workspace.getChildAt(currentScreen), false);
				((Search) searchWidget.findViewById(R.id.widget_search)).setLauncher(this);
				SearchWidgetInfo searchWidgetInfo = (SearchWidgetInfo) item;
				searchWidget.setTag(searchWidgetInfo);
				workspace.addSearchWidget(searchWidget, searchWidgetInfo, !allowOverlap);
				break;
			}
			case 2: {
				TextView newFolderIcon = FolderIcon.fromXml(R.layout.folder_icon, this, (ViewGroup) workspace.getChildAt(workspace.getCurrentScreen()), (FolderInfo) item);
				if (typeface != null) {
					newFolderIcon.setTypeface(typeface);
				}
				workspace.addInScreen(newFolderIcon, item.screen, item.cellX, item.cellY, 1, 1, item.direction, !allowOverlap);
			
				break;
			}
			case 3: {
				TextView newFolderIcon = LiveFolderIcon.fromXml(R.layout.live_folder_icon, this, (ViewGroup)  workspace.getChildAt(workspace.getCurrentScreen()), (ShortcutItemInfo) item);
				if (typeface != null) {
					newFolderIcon.setTypeface(typeface);
				}
				workspace.addInScreen(newFolderIcon, item.screen, item.cellX, item.cellY, 1, 1, item.direction, !allowOverlap);
				break;
			}
			}
			i++;
		}

		workspace.requestLayout();

		// Only after the last batch are the saved folders and view state restored and
		// synchronization requested. Doing it earlier would restore against a half-filled
		// workspace.
		if (i >= endIndex) {
			restoreSavedState();
			deferredHandler.requestSynchronize();
		} else {
			Message message = deferredHandler.obtainMessage(1, i, endIndex);
			message.sendToTarget();
		}
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	/**
	 * From here on, adds no longer allow overlap. Both saved bundles are consumed once and then
	 * cleared, so a later rebind does not restore them again.
	 */
	private void restoreSavedState() {
		allowOverlap = false;
		if (savedState != null) {
			if (!workspace.hasFocus() && workspace.getChildAt(workspace.getCurrentScreen()) != null) {
				workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();
			}

			// Folder ids saved under "launcher.user_folder" are reopened. Ids the model no longer
			// knows are ignored.
			final long[] userFolders = savedState.getLongArray("launcher.user_folder");
			if (userFolders != null) {
				for (long folderId : userFolders) {
					BaseInfo info = cacheHolder.getItem(folderId);
					if (info != null) {
						handleRenameGroup(info);
					}
				}

				Folder openFolder = workspace.getOpenFolder();
				if (openFolder != null) {
					openFolder.requestFocus();
				}
			}

			savedState = null;
		}

		if (initialState != null) {
			try {
				// Exceptions from the platform restore are ignored so a stale bundle cannot abort
				// binding.
				super.onRestoreInstanceState(initialState);
			} catch (Exception ignored) {
			}
			initialState = null;
		}
	}

	private void bindAdapterCells(DeferredLoadHandler handler, ItemAdapter loadDesktopStatus) {
		int width = GestureSettings.getIconSize(this);
		ImageCacheManager.getInstance().getIconCache().setIconSize((int) (width));
		handler.scheduleIdle();
	}

	/**
	 * Binds one widget per message. The widget is removed from the list before it is created, so a
	 * failure is not retried. Message 2 is posted only while widgets remain.
	 */
	private void bindWidgetBatch(DeferredLoadHandler handler, LinkedList<LauncherAppWidgetInfo> widgets) {
		final Workspace workspace = this.workspace;
		final boolean allowOverlap = this.allowOverlap;
		try {
			if (!widgets.isEmpty()) {
				try {
					LauncherAppWidgetInfo item = widgets.removeFirst();
					int appWidgetId = item.appWidgetId;
					AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);

					item.hostView = appWidgetHost.createView(this, appWidgetId, appWidgetInfo);
					item.hostView.setAppWidget(appWidgetId, appWidgetInfo);
					item.hostView.setTag(item);

					workspace.addInScreen(item.hostView, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, item.direction, !allowOverlap);

					workspace.requestLayout();

					// createView runs even when provider info is null, but the size broadcast
					// needs the provider and is sent only when it exists.
					if (appWidgetInfo != null) {
						sendWidgetSizeBroadcast(appWidgetId, appWidgetInfo.provider, new int[] { item.spanX, item.spanY });
					}
				} catch (OutOfMemoryError e) {
					return;
				}
			}

			if (widgets.isEmpty())
				return;


			handler.obtainMessage(2).sendToTarget();
		} catch (Exception ignored) {

		}
	}

	public void openItemView(View v, Object tag) {
		ShortcutInfo info = (ShortcutInfo) tag;
		String url = info.intent.toUri(0);
		handleItemAction(v, info, url);
	}

	public void handleItemAction(View v, ShortcutInfo info, String url) {
		// Actions are matched by substring and the first match wins, so order matters.
		// "wincustome.DeskThemeCenter" and "wincustome.DeskThemeDiy" must be tested before
		// "wincustome.DeskTheme", which both contain.
		if (url.indexOf("android.wincustome.") != -1) {
			if (url.indexOf("wincustome.DeskControlPanel") != -1) {
				openControlPanel();
			} else if (url.indexOf("wincustome.DeskIE") != -1) {
				openSystemSettings();
			} else if (url.indexOf("wincustome.RecycleClear") != -1) {
				recycleFlauncher();
			} else if (url.indexOf("wincustome.TaoBao") != -1) {
				openTaobaoPromo();
			} else if (url.indexOf("wincustome.ClearMemory") != -1) {
				clearMemory();
			} else if (url.indexOf("wincustome.DeskMusicVideo") != -1) {
				addMusicMenu();
			} else if (url.indexOf("wincustome.DeskMyComputer") != -1) {
				showMyComputer();
			} else if (url.indexOf("wincustome.BaiduRecommend") != -1) {
				openDesktopIconSettings();
			} else if (url.indexOf("wincustome.DesktopIcon_") != -1) {
				handleDesktopIconEntry(url);
			} else if (url.indexOf("wincustome.DeskEasyLife") != -1) {
				TopMenuActions.openMobileCircle(this, 1);
			} else if (url.indexOf("wincustome.DeskAndroid") != -1) {
				restartAfterStyleChange();
			} else if (url.indexOf("wincustome.DeskThemeCenter") != -1) {
				closePanelsBeforeOpen();
				TopMenuActions.openThemeCenter(this);
				MobclickAgent.onEvent(this, "Desk_Theme_Center");
			} else if (url.indexOf("wincustome.DeskWallpaper") != -1) {
				closePanelsBeforeOpen();
				TopMenuActions.openWallpaperMenuPanel(this);
			} else if (url.indexOf("wincustome.DeskFont") != -1) {
				closePanelsBeforeOpen();
				TopMenuActions.openFontCenter(this);
			} else if (url.indexOf("wincustome.DeskRemoteConnect") != -1) {
				openRemoteDesktop();
			} else if (url.indexOf("wincustome.DeskThemeDiy") != -1) {
				closePanelsBeforeOpen();
				TopMenuActions.openMakeThemeWindow(this);
			} else if (url.indexOf("wincustome.DeskTheme") != -1) {
				closePanelsBeforeOpen();
				showStyleMenu();
			} else if (url.indexOf("wincustome.DeskMessage") != -1) {
				MobileToolHelper.openMessages(this);
			} else if (url.indexOf("wincustome.DeskEmail") != -1) {
				addMailMenu();
			} else if (url.indexOf("wincustome.DeskPhone") != -1) {
				MobileToolHelper.openDialer(this, "");
			} else if (url.indexOf("wincustome.FreeSms") != -1) {
				// The free SMS entry has no action
			} else if (url.indexOf("wincustome.Search") != -1) {
				MobileToolHelper.openSearch(this);
			} else if (url.indexOf("wincustome.Forum") != -1) {
				MobileToolHelper.openUrl(this, Setting.getPageUrl(this, "forum_bbs.aspx"));
			} else if (url.indexOf("wincustome.Chat") != -1) {
				MobileToolHelper.openUrl(this, Setting.getPageUrl(this, "forum_chat.aspx"));
			} else if (url.indexOf("wincustome.Info") != -1) {
				MobileToolHelper.openUrl(this, Setting.getPageUrl(this, "forum_info.aspx"));
			} else if (url.indexOf("wincustome.LanguageMaster") != -1) {
				showVoiceEngineMenu();
			} else if (url.indexOf("wincustome.MenuApplist") != -1) {
				if (!checkTrial())
					return;
				InstalledAppsWnd wAppList = new InstalledAppsWnd(this, createWorkspaceParams());
				openAppWindow(wAppList, "InstalledAppsWnd", getString(R.string.WndInstalledApps), "");
			}else if (url.indexOf("MapNavigator") != -1) {

				MapNavigator mapWin	= new MapNavigator(this, createWorkspaceParams());
				openAppWindow(mapWin, "MapNavigator",
						getString(R.string.WndMapNavigator), "");

			} else if (url.indexOf("CustomeFolder") != -1) {
				AppGridView customeFolderView = new AppGridView(this,createWorkspaceParams());
				openAppWindow(customeFolderView, "CustomShortCut",
						info.title.toString(), v);
			} else if (url.indexOf("wincustome.CustomeFileFolder") != -1) {
				// The payload runs from after "CustomeFileFolder" up to the first ';', which must
				// be present. It is decoded and every "##" is removed.
				String lnkPath = url.substring(url.indexOf("CustomeFileFolder")+ "CustomeFileFolder".length());
				lnkPath = Setting.decode(lnkPath.substring(0,lnkPath.indexOf(";")));
				String fileFullPath = lnkPath.replace("##", "");
				if (fileFullPath.toLowerCase(Locale.getDefault()).startsWith("http://")) {
					MobileToolHelper.openUrl(this, fileFullPath.split("\\|")[0]);
				} else if (fileFullPath.toLowerCase(Locale.getDefault()).startsWith("map://")) {
					fileFullPath = fileFullPath.replace("map://","http://");
					MobileToolHelper.openMapUrl(this, fileFullPath.split("\\|")[0]);
				} else {
					File fCustomeFolder = new File(fileFullPath);
					// A path that does not exist does nothing. A directory opens in a MyComputer
					// window; a file is opened directly.
					if (!fCustomeFolder.exists()) {
						return;
					}
					if (fCustomeFolder.isDirectory()) {
						BaseWindow w = openAppWindow(new MyComputer(this,createWorkspaceParams()),
								"MyComputer", getString(R.string.WndMyComputer),
								fileFullPath);
						if (w != null) {
							w.setVisibility(View.VISIBLE);
							w.sendData(fileFullPath);
						}
					} else {
						MobileToolHelper.openFile(this, fileFullPath);
					}
				}
			}else if (url.indexOf("wincustome.DeskConfig") != -1) {
				showDeskConfig();
			} else if (url.indexOf("wincustome.classic_game") != -1) {
				ToolHelper.showMenuPanel(this);
			} else if (url.indexOf("wincustome.group_search") != -1) {
				ToolHelper.showSearchCenter(this);
			} else if (url.indexOf("wincustome.downloadwnd") != -1) {
				DownloadHelper.openDownloadWnd(this);
			}else if (url.indexOf("wincustome.wallpaper_vedio") != -1) {
				MobclickAgent.onEvent(this, "Desk_Wallpaper_Video");
				TopMenuActions.openVideoWallpaperCenter(this);
			} else if (url.indexOf("wincustome.mobilecircle_withdrawals") != -1) {
				MobclickAgent.onEvent(this, "Desk_MakeMoney");
				TopMenuActions.openMobileCircle(this, 4);
			} else if (url.indexOf("wincustome.desktop_dly_string") != -1) {
				TopMenuActions.openMobileCircleDefault(this);
			} else if (url.indexOf("wincustome.desktop_pet") != -1) {
				TopMenuActions.openPetWindow(this);
			} else if (url.indexOf("wincustome.string_cf") != -1) {
				MobileToolHelper.openCf(this);
			}else if (url.indexOf("wincustome.string_dnf") != -1) {
				MobileToolHelper.openDnf(this);
			}else if (url.indexOf("wincustome.string_lol") != -1) {
				MobileToolHelper.openLol(this);
			}else if (url.indexOf("wincustome.string_taobao") != -1) {
				TopMenuActions.openTaobao(this);
			}else if (url.indexOf("wincustome.string_eat_chicken") != -1) {
				MobileToolHelper.openEatChicken(this);
			}else if (url.indexOf("wincustome.string_steam") != -1) {
				MobileToolHelper.openSteam(this);
			}
		} else {
			Intent intent = info.intent;
			int[] pos = new int[2];
			v.getLocationOnScreen(pos);
			// Custom widget entries are not launched. The view, which must be a CellScreen, is
			// paused and remembered as selectedView.
			if (url.indexOf("android.customwidget.") != -1) {
				selectedView = v;
				((CellScreen) v).pauseWidget();
			} else {
				if (intent != null && intent.getComponent() != null) {
					String temp = intent.getComponent().getPackageName();
					if (temp != null) {
						// The package launch is reported before the intent is started.
						MobileToolHelper.onLaunchPackage(this, temp);
					}
				}
				startIntentOrPrompt(intent, v);
			}
		}
	}

	public void showFirstConfigTip() {
		CustomAlertDialog builder = new CustomAlertDialog(this);
		builder.setTitle(getString(R.string.Alarm))
				.setMessage(getString(R.string.first_config_tip))
				.setIcon(R.drawable.icon_question)
				.setConfirm(getString(R.string.yes),
						new ConfirmActionClickListener(this))
				.setCancel(getString(R.string.no),
						new DialogCancelClickListener(this)).show();
	}

	/**
	 * A locked desktop only shows the unlock tip.
	 */
	public void showDeskConfig(){
		if (Setting.desktopLocked) {
			ToastUtils.showShort(getString(R.string.desktop_unlock_tip));
			return;
		}

		BaseWindow opendWindow=TopMenuActions.getWindow(this,"MobileConfigWind");
		SetupWizardView configPanel=null;
		// An already open "MobileConfigWind" window is brought to front and reused instead of
		// creating a second one.
		if(opendWindow!=null){
			configPanel = (SetupWizardView) opendWindow.getContent();
		}

		if(configPanel!=null) {
			opendWindow.bringToFront();
			opendWindow.setVisibility(View.VISIBLE);
		}else {
			SetupWizardView wConfig = new SetupWizardView(
					Launcher.this, createWorkspaceParams());
			openAppWindow(wConfig, "MobileConfigWind",
					getString(R.string.DeskConfig), "");
		}
	}

	private void openTaobaoPromo() {
		MobileToolHelper.openUrl(this, "https://ai.m.taobao.com/index.html?pid=YOUR_TAOBAO_PID");
	}

	public void openControlPanel() {
		// The trial check runs before the lock check, so a failed trial never shows the unlock
		// tip.
		if (!checkTrial())
			return;

		if (Setting.desktopLocked) {
			ToastUtils.showShort(getString(R.string.desktop_unlock_tip));
			return;
		}
		ControlPanelView windowControlPane = new ControlPanelView(this,createWorkspaceParams());
		openAppWindow(windowControlPane, "ControlPanel",
				getString(R.string.DeskControlPanel), "");
	}

	private void openDesktopIconSettings() {
		if (Setting.desktopIconEnabled) {
			DesktopIconEditor wnd = new DesktopIconEditor(this, createWorkspaceParams());
			openAppWindow(wnd, "SettingDesktopIcon",
					getString(R.string.WndSettingDesktopIcon), "");
		} else {
			onConfigChanged("2412255", false);
		}
	}

	private void handleDesktopIconEntry(String url) {
		String itemId = url.replace("#Intent;action=android.wincustome.DesktopIcon_",
				"").replace(";end", "");
		itemId = Setting.decode(itemId);
		String title = itemId.split("\\^")[0];
		String uri = itemId.split("\\^")[1].split("##")[0];
		String iconPath = itemId.split("\\^")[1].split("##")[1];
		openShortcutTarget(title, uri, iconPath);
	}

}
