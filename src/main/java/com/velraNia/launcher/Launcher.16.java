package com.velraNia.launcher;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import com.velraNia.BaseActivity;
import com.velraNia.DefaultActivity;
import com.velraNia.IconSearchDialog;
import com.velraNia.InstalledAppsWnd;
import com.velraNia.QQBaseInfo;
import com.velraNia.QQChatPanel;
import com.velraNia.QQGroupFileView;
import com.velraNia.QQGroupListInfo;
import com.velraNia.QQMsgManageWnd;
import com.velraNia.QQUserInfo;
import com.velraNia.QqFriendSearchWnd;
import com.velraNia.QqMainPanel;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.WebQQWnd;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.NoteHistoryPopup;
import com.velraNia.mobilecircle.TaskSuspensionView;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.newmobiletool.AppIconInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.FileUtils2;
import com.miraria.mobiletool.SystemInfo;
import com.miraria.mobiletool.ToastUtils;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressLint("ServiceCast")
@TargetApi(8)
public final class Launcher extends BaseActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener {

	public interface ProgressListener {
		public void onStart();

		public void onProgress(float progress);

		public void onFinish();
	}

	static int defaultHeight = 1216;
	public static boolean isRunning;
	public static Launcher instance;
	public Workspace workspace;
	public LauncherAbsoluteLayout desktopLayout;
	private DragLayer dragLayer;

	static Object lock = new Object();

	private ProgressDialog progressDialog = null;
	private String photoSource = "";
	private boolean dirty = false;
	private boolean pendingRestart = false;
	private static String albumId = "";
	private boolean closeOnHome = true;
	boolean desktopVisible = true;
	private boolean taskbarVisible = true;
	private boolean startMenuEnabled = true;
	private boolean wallpaperScrollEnabled = true;

	private float densityScale = 0.5f;
	private boolean iconLabelVisible = true;
	private boolean editMode = false;
	private static final Uri messageUri = Uri
			.parse("com.velraNia.content://message_private_url");
	private int columnCount = 3;
	public int rowCount = 6;
	private int restoreScreen;

	View selectedView;
	private long firstTapTime = 0;
	public boolean isDragging = false;

	com.velraNia.control.ShortcutPanel bottomBar;
	com.velraNia.control.StartBar appBar;

	com.velraNia.control.PlaceholderLayout placeholderLayout;

	public TaskSuspensionView mobileCircle;

	private boolean bubbleShown = false;

	private int dropCount;
	private Runnable delayedTask = new WallpaperLoadTask(this);
	public static boolean isFirstRun = true;
	private SystemEventReceiver actionReceiver;
	private String cachedTag;

	com.velraNia.GestureManager dyView;
	private int qqWndTop;
	public QqMainPanel menuPanel = null;
	private com.velraNia.control.NotifyBubbleView notifyBubbleView;

	/**
	 * Holds the activity through a WeakReference so queued or delayed messages do not keep it
	 * alive; once it has been collected, every message is dropped.
	 */
	static class LauncherHandler extends Handler {
		WeakReference<Launcher> launcherRef;

		LauncherHandler(Launcher launcher) {
			launcherRef = new WeakReference<>(launcher);
		}

		@Override
		public void handleMessage(Message message) {
			Launcher launcher = launcherRef.get();
			if (launcher == null) {
				return;
			}
			switch (message.what) {
				case 2: {
					QQMsg msg = (QQMsg) message.obj;
					// A message without a QQMsg object is ignored.
					if (msg != null) {
						new QQMsgPopup(launcher).show(msg);
					}
					break;
				}
				case 3: {
					// Ticks once per second until the flag is set again
					if (Launcher.isFirstRun) {
						// Returning without re-posting ends the one-second chain, so ticks resume
						// only when another message 3 is sent.
						return;
					}
					launcher.onTimerTick();
					sendEmptyMessageDelayed(3, 1000L);
					break;
				}
				default:
					break;
			}
		}
	}

	private class SettingsObserver extends ContentObserver {
		public SettingsObserver() {
			// new Handler() binds to the constructing thread's Looper, so onChange runs on that
			// thread and it must have one.
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			refreshThemeIcons();
		}
	}

	/**
	 * Opens the detail window for an article.
	 *
	 * @param entity    the article entity
	 * @return the detail window
	 */
	public BaseWindow openArticleDetail(ArticleEntity entity) {
		return openAppWindow(new com.velraNia.mobilecircle.CircleContentView(this, createWorkspaceParams(),
				entity, null), "MobilCircleReplyDetail", this.getString(R.string.mobilecircle_item_detail), "");
	}

	/**
	 * Opens the detail window for an article given by its ID.
	 *
	 * @param articleId    the article ID
	 * @return the detail window
	 */
	public BaseWindow openArticleDetailById(String articleId) {
		return openAppWindow(new com.velraNia.mobilecircle.CircleContentView(this, createWorkspaceParams(),
				null, articleId), "MobilCircleReplyDetail", this.getString(R.string.mobilecircle_item_detail), "");
	}

	public void showRestoreDesktopDialog(String type, String bzName, boolean closeSidebarPanel) {
		new CustomAlertDialog(this).setTitle(this.getString(R.string.Alarm))
				.setMessage(this.getString(R.string.ConfirmRestoreDesktopIcon))
				.setIcon(R.drawable.icon_question)
				.setConfirm(this.getString(R.string.yes), new ApplySettingListener(this, bzName, type, closeSidebarPanel))
				.setCancel(this.getString(R.string.no), new CancelDialogListener2(this)).show();
	}

	public void refreshInstalledApps() {
		// Matches the installed-apps window by the tag prefix "Wnd_" plus the class's simple name.
		AbsoluteLayout layout = findLayoutByTagPrefix("Wnd_" + InstalledAppsWnd.class.getSimpleName());
		if (layout != null) {
			BaseWindow window = (BaseWindow) layout;
			InstalledAppsWnd wnd = (InstalledAppsWnd) window.getContent();
			if (wnd != null)
				wnd.pauseContent();
		}
		if (bottomBar != null)
			bottomBar.refresh();
	}

	private void refreshUserCenter() {
		AbsoluteLayout layout = findLayoutByTagPrefix("Wnd_UserCenter");
		if (layout != null) {
			((BaseWindow) layout).resume();
		}
	}

	public void showBzWnd(String fileName, String showName, boolean closeSidebarPanel) {
		new IconSearchDialog(this, fileName, showName, closeSidebarPanel);
	}

	public void runWithProgress(String runnable, String showName, boolean closeSidebarPanel) {
		pickImageFromGallery(true, Setting.scaleSize(256), Setting.scaleSize(256));
		setActivityResultCallback(new SettingResultCallback(this, runnable, showName, closeSidebarPanel));
	}

	private void applyPendingFile(String runnable, String showName, boolean closeSidebarPanel, String fileName) {
		try {
			File tmpImgFile = new File(fileName);
			Bitmap bitmap = IconSearchDialog.loadBitmap(fileName);
			// An empty showName selects the one-argument icon path. Otherwise the path also
			// depends on showName.
			String childPath = showName.equals("") ? Setting.getIconFilePath(runnable) : Setting.getIconFilePath(
					runnable, showName);
			Setting.saveBitmap(bitmap, childPath);
			// The temporary image is deleted only after the bitmap is saved. An IOException before
			// this skips both the delete and addFavoriteItem.
			tmpImgFile.delete();
			addFavoriteItem(runnable, showName, closeSidebarPanel);
		} catch (IOException e) {
		}
	}

	private void setMenuEnabled(boolean desktop) {
		new CustomAlertDialog(this).setTitle(this.getString(R.string.Alarm))
				.setMessage(
						this.getString(desktop ? R.string.set_lock_home : R.string.cancel_lock_home))
				.setIcon(R.drawable.icon_question)
				.setConfirm(this.getString(R.string.yes), new SetFlagListener(this, desktop))
				.setCancel(this.getString(R.string.no), new HideDialogListener(this)).show();
	}

	final void setAsDefaultLauncher() {
		// On Vivo the URL is opened and the code then falls through to the same DefaultActivity
		// launch. On Oppo Android 6 only a preference is recorded, and the method returns without
		// launching anything.
		if (Setting.isVivo) {
			JsonParser.openUrl(this, "http://www.vendor.example/api/SetDefaultLauncher.aspx");
		} else if (Setting.isOppoAndroid6) {
			bubbleShown = true;
			ToastUtils.showLongRes(R.string.set_default_launcher_success);
			Setting.setBooleanPref(this, "oppo_default_launcher_key", true);
			return;
		}
		isDragging = true;
		JsonParser.launchActivity(getApplicationContext(), DefaultActivity.class, true);
	}

	private void cancelDefaultLauncher() {
		if (Setting.isOppoAndroid6) {
			bubbleShown = false;
			Setting.setBooleanPref(this, "oppo_default_launcher_key", false);
			ToastUtils.showLongRes(R.string.cancel_set_default_launcher_success);
		} else {
			PackageManager pm = getPackageManager();
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			HomeSwitcher hs = new HomeSwitcher(pm, am);
			// Failures of the home switch are ignored, so the success toast below is shown either
			// way.
			try {
				if (hs.findPreferredHome() != null)
					hs.launchWithHomeSwitch(this, Launcher.class);
			} catch (Exception e) {
			}

			ToastUtils.showLongRes(R.string.cancel_set_default_launcher_success);
		}
	}

	final void showTrialTips() {
		if (Setting.isRegistered) {
			return;
		}

		long currentTimeMillis = System.currentTimeMillis();
		// The default "0" makes the first call always show the tip. The stored value must parse as
		// a long, which the decimal string written below does.
		long systemTime = Long.parseLong(Setting.getStringPref(this, "lastTrialTime", "0"));
		// 30 * 60 * 1000 = 1,800,000 ms, so the tip shows at most once per 30 minutes. Math.abs
		// also treats a clock moved backwards by 30 minutes or more as elapsed time.
		boolean flag = Math.abs(currentTimeMillis - systemTime) >= 30 * 60 * 1000;
		if (flag) {
			Setting.showMessage(this, getString(R.string.trial_tips));
			Setting.setStringPref(this, "lastTrialTime", "" + currentTimeMillis);
		}
	}

	public void releaseMemory() {
		com.bumptech.glide.j.a((Context) this).i();
		closeAllWindows();
		removeStartMenu();
		removeQqViews();
		removeQQPanel();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// 60 is ComponentCallbacks2.TRIM_MEMORY_MODERATE, so TRIM_MEMORY_COMPLETE (80) also
		// releases caches, while lower levels such as UI_HIDDEN (20) do not.
		if (level >= 60) {
			trimCaches();
		}
	}

	private void trimCaches() {
		releaseMemory();
	}

	private void handlePhotoResult(Intent data) {
		if (data == null)
			return;

		// Needs both non-null extras and the fixed temp file tmpimg.jpg. If either is missing,
		// nothing is saved.
		if (data.getExtras() == null)
			return;

		String fileName = Setting.tempPath + "tmpimg.jpg";
		File f = new File(fileName);
		if (!f.exists())
			return;

		if (photoSource.equals("photohead") || photoSource.equals("photoheadbyweb")) {
			try {
				// Album thumbnails are written only for a non-empty albumId, but the temp file is
				// removed and the widget refreshed in either case.
				if (albumId != null && (!albumId.equals(""))) {
					Bitmap bg = Setting.loadScaledBitmap(fileName, Setting.scaleSize(210), Setting.scaleSize(157));
					Setting.saveBitmap(bg, Setting.dataPath + "albumthumb" + albumId + ".png");
				}
				FileUtils2.removeFile(fileName);
				refreshWidget(albumId);

				if (photoSource.equals("photoheadbyweb")) {
					new CustomAlertDialog(this).setTitle(this.getString(R.string.Tips))
							.setMessage(this.getString(R.string.set_webpic_as_framephoto_success))
							.setIcon(R.drawable.icon_question)
							.setConfirm(this.getString(R.string.yes), new ConfirmResultListener(this))
							.setCancel(this.getString(R.string.no),
									new CancelResultListener2(this)).show();
				}
			} catch (Exception e) {
			}
		} else if (photoSource.equals("StartmenuPhoto")) {
			try {
				// Saves two sizes, 49 for the start menu logo and 128 for the user logo. The temp
				// file is kept because it is uploaded next.
				Bitmap bitmap2 = Setting.loadScaledBitmap(fileName, Setting.scaleSize(49), Setting.scaleSize(49));
				Setting.saveBitmap(bitmap2, Setting.dataPath + "userthumb_startmenu_logo.png");
				bitmap2 = Setting.loadScaledBitmap(fileName, Setting.scaleSize(128), Setting.scaleSize(128));
				Setting.saveBitmap(bitmap2, Setting.dataPath + "userthumb_logo.png");
				uploadUserPhoto(new File(fileName));
			} catch (Exception ex) {
			}
		} else if (photoSource.equals("wndbg")) {
			try {
				String dpath = Setting.dataPath + "wndbg.jpg";
				FileUtils2 fu = new FileUtils2();
				// Copies rather than moves, so wndbg.jpg stays valid after the temp file is
				// replaced.
				fu.copyFile(f, new File(dpath));
				Setting.setStringPref(this, "AppListBg", dpath);
				Setting.showToast(this, getString(R.string.AppBackgroundTips));
			} catch (Exception ex) {
			}
		}
	}

	public void refreshControlBg() {
		if (appBar == null)
			return;

		if (appBar.sideBar != null)
			appBar.sideBar.refreshBars();
	}

	private void toggleKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
		}
	}

	private void initOnStart() {
		// The started flag is set before pending settings are applied and the app bar is
		// recreated.
		Setting.launcherStarted = true;
		applyPendingSettings();
		showTrialTips();
		recreateAppBar();
	}

	// 隐藏或显示App
	public void setAppHidden(boolean flag, SystemInfo.PInfo pInfo) {
		if (flag) {
			if (AppIconInfo.appMap != null)
				AppIconInfo.appMap.remove(pInfo.pname + ":" + pInfo.cname);

			if (AppIconInfo.appList != null)
				AppIconInfo.appList.remove(pInfo);

			if (AppIconInfo.hiddenApps == null)
				AppIconInfo.hiddenApps = new ArrayList<SystemInfo.PInfo>();

			// containsHidden keeps the hidden list free of duplicates when the same app is hidden
			// twice.
			if (AppIconInfo.hiddenApps != null && (!AppIconInfo.containsHidden(pInfo)))
				AppIconInfo.hiddenApps.add(pInfo);

			ToastUtils.showLongRes(R.string.hideapp_tips);
		} else {
			if (AppIconInfo.appMap != null)
				AppIconInfo.appMap
						.put(pInfo.pname + ":" + pInfo.cname, pInfo);

			if (AppIconInfo.appList != null)
				AppIconInfo.appList.add(pInfo);

			if (AppIconInfo.hiddenApps != null)
				AppIconInfo.hiddenApps.remove(pInfo);
		}

		// Rebuilds the start menu, home screen and app list after the shared lists change, so all
		// three show the new visibility.
		createStartMenu();
		refreshHomeScreen();

		refreshInstalledApps();
	}

	public void removeQQPanel() {
		if (menuPanel != null) {
			// Released before detaching; the field is then nulled so that repeated calls do
			// nothing.
			menuPanel.release();
			if (menuPanel != null && menuPanel.getParent() != null)
				desktopLayout.removeView(menuPanel);
			menuPanel = null;
			setCircleTool(null);
		}
	}

	public QqMainPanel getQQPanel() {
		return menuPanel;
	}

	public void updateQQPanelGroup(QQGroupListInfo groupInfo) {
		if (menuPanel != null) {
			menuPanel.showRoomMenu(groupInfo);
		}
	}

	public void resetQQState() {
		// Logs out first, then drops the panel, and leaves panelLoaded set before the QQ windows
		// are refreshed.
		closeQQ();
		removeQQPanel();
		setQQPanelVisible(false);
		WebQQWnd.panelLoaded = true;
		refreshQQWindows();
	}

	public void closeQQ() {
		if (!isQQPackage())
			return;

		JsonParser.logoutQQ(this);
		initOrderItems();
	}

	public boolean isQQPackage() {
		String packageName = getPackageName();
		// True only for the normal package name; the eng and other packages skip every QQ action
		// guarded by this check.
		boolean result = packageName.equals(Setting.normalPackageName);
		if (!result)
			return false;

		return result;
	}

	public String getPackageFlavor() {
		String packageName = getPackageName();
		boolean result = packageName.equals(Setting.normalPackageName);
		if (result)
			return "package_normal";

		result = packageName.equals(Setting.engPackageName);
		if (result)
			return "package_eng";

		// Any package name other than the normal or eng one maps to "package_special".
		return "package_special";

	}

	public void toggleQQPanel() {
		if (!isQQPackage())
			return;

		if (menuPanel != null) {
			menuPanel.setVisibility(menuPanel.getVisibility() == View.INVISIBLE ? View.VISIBLE
					: View.INVISIBLE);
			menuPanel.bringToFront();
		} else
			notifyQQChanged();

		if (menuPanel != null) {
			// Uses scaleSize(680) unless that reaches the desktop height, in which case the
			// taskbar height is taken off the desktop height.
			int h = (Setting.scaleSize(680) >= Setting.desktopHeight) ? Setting.desktopHeight - Setting.taskbarHeight
					: Setting.scaleSize(680);
			int w = Setting.scaleSize(350);
			// Caps the height at 1400 on screens that are not small. With desktopHeight 1800 and h
			// 1400, qqWndTop = (1800 - 1400) / 2 = 200.
			if (h > 1400 && !Setting.isSmallScreen())
				h = 1400;

			// Stored so that openAddFriendsWnd lines its window up with this panel's top.
			qqWndTop = (Setting.desktopHeight - h) / 2;
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					w, h, (Setting.screenWidth - w) / 2, qqWndTop);
			menuPanel.setWindowParams(lp);
		}

		if ((menuPanel != null) && (menuPanel.getVisibility() == View.VISIBLE)
				&& Setting.isSystemFontEnabled) {
			if (menuPanel != null)
				menuPanel.refresh();

			setAppBarShown(true);
		}
	}

	public void setQQPanelVisible(boolean flag) {
		if (menuPanel != null) {
			menuPanel.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
			menuPanel.bringToFront();
		} else
			postQQRefresh(flag);
	}

	public void openChatWnd(String chatName, QQBaseInfo item) {
		openOrUpdateChatWnd(chatName, item, "");
	}

	public void openChatWndFor(QQBaseInfo item) {
		String id = "";
		String name = "";
		if ((item instanceof QQGroupListInfo))
			id = ((QQGroupListInfo) item).getGroupID();
		if ((item instanceof QQUserInfo))
			name = ((QQUserInfo) item).getUserName();
		else
			name = id;

		// Group items use the group ID as the name and user items their user name, giving the tag
		// "QQChatWnd_<qqUserId>_<name>" that is removed.
		removeWindow("QQChatWnd_" + Setting.qqUserId + "_" + name);
	}

	public void openOrUpdateChatWnd(String textBgAndTitle, QQBaseInfo src,
			String content) {
		if (src == null)
			return;

		String id = "";
		String name = "";
		if ((src instanceof QQGroupListInfo))
			id = ((QQGroupListInfo) src).getGroupID();
		if ((src instanceof QQUserInfo))
			name = ((QQUserInfo) src).getUserName();
		else
			name = id;
		String tagStr = "QQBaseChatWnd_" + textBgAndTitle + "_" + name;
		// Any chat window tagged with the prefix takes the message, whatever its title or contact,
		// so at most one chat panel is created here and the full tagStr is not used to find it.
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if ((desktopLayout.getChildAt(i).getTag() != null)
					&& (desktopLayout.getChildAt(i).getTag().toString()
							.startsWith("QQBaseChatWnd_"))) {
				((QQChatPanel) desktopLayout.getChildAt(i)).addInfo(src,
						content);
				return;
			}
		}

		int windowWidth = Setting.scaleSize(500, false);
		int windowHeight = Setting.scaleSize(500, false);
		int offsetX = (Setting.screenWidth - windowWidth) / 2;
		// The new chat window sits at the top offset, horizontally centred.
		int y = 0 + com.ixrinix.Setting.topOffset;
		QQChatPanel wnd = new QQChatPanel(this, new AbsoluteLayout.LayoutParams(
				windowWidth, windowHeight, offsetX, y), textBgAndTitle, src,
				content);
		wnd.setTag(tagStr);
		desktopLayout.addView(wnd, new AbsoluteLayout.LayoutParams(
				windowWidth, windowWidth, offsetX, 0));
		wnd.bringToFront();
	}

	public QQChatPanel findChatWnd() {
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if ((desktopLayout.getChildAt(i).getTag() != null)
					&& (desktopLayout.getChildAt(i).getTag().toString()
							.startsWith("QQBaseChatWnd_"))) {
				return (QQChatPanel) desktopLayout.getChildAt(i);
			}
		}
		return null;
	}

	public void openRoomFileWnd(QQGroupListInfo groupItem) {
		if (groupItem == null)
			return;

		String tagStr = "QQRoomFile_" + groupItem.getGroupID();
		com.miraria.mobiletool.Setting.ViewBounds rect = null;
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if (desktopLayout.getChildAt(i).getTag() == null)
				continue;

			String s = desktopLayout.getChildAt(i).getTag().toString();
			if (!s.startsWith("QQRoomFile"))
				continue;

			// An existing window for the same group is shown and raised instead of being created
			// again.
			if (s.equals(tagStr)) {
				try {
					desktopLayout.getChildAt(i).setVisibility(View.VISIBLE);
					desktopLayout.getChildAt(i).bringToFront();
					return;
				} catch (Exception e) {
				}
			} else
				rect = Setting.getViewBounds(desktopLayout.getChildAt(i));
		}

		// Small screens use nearly the full width. Otherwise half the width is used, capped at
		// 1000, e.g. 2560 / 2 = 1280 becomes 1000.
		int w = Setting.isSmallScreen() ? Setting.screenWidth - Setting.windowMargin
				: (int) (Setting.screenWidth / 2);
		if ((!Setting.isSmallScreen()) && w > 1000)
			w = 1000;
		int h = (Setting.desktopHeight < Setting.scaleSize(500)) ? Setting.desktopHeight - Setting.windowMargin
				: Setting.scaleSize(500);
		int intX = (rect == null) ? Setting.windowTop : rect.x
				+ Setting.cascadeOffset;
		int intY = (rect == null) ? Setting.windowTop : rect.y
				+ Setting.cascadeOffset;
		QQGroupFileView wnd = new QQGroupFileView(this, new AbsoluteLayout.LayoutParams(w, h,
				intX, intY), groupItem);
		wnd.setTag(tagStr);
		desktopLayout.addView(wnd);
		wnd.bringToFront();
	}

	public void openMsgManagement() {
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if (desktopLayout.getChildAt(i).getTag() == null)
				continue;

			String s = desktopLayout.getChildAt(i).getTag().toString();
			if (!s.startsWith("QQMsgManagemant"))
				continue;

			// Only one message-management window exists, under the fixed tag; a new one is centred
			// on the desktop.
			if (s.equals("QQMsgManagemant_")) {
				try {
					desktopLayout.getChildAt(i).setVisibility(View.VISIBLE);
					desktopLayout.getChildAt(i).bringToFront();
					return;
				} catch (Exception e) {
				}
			} else
				Setting.getViewBounds(desktopLayout.getChildAt(i));
		}

		int w = Setting.scaleSize(490, false);
		int h = Setting.scaleSize(490, false);
		int intX = (Setting.screenWidth - w) / 2;
		int intY = (Setting.desktopHeight - h) / 2;

		QQMsgManageWnd wnd = new QQMsgManageWnd(this, new AbsoluteLayout.LayoutParams(w, h, intX, intY));
		wnd.setTag("QQMsgManagemant_");
		desktopLayout.addView(wnd);
		wnd.bringToFront();
	}

	public void openAddFriendsWnd(String key) {
		// Existing windows with this tag are removed, so the new one opens with the given key.
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if ((desktopLayout.getChildAt(i).getTag() != null)
					&& (desktopLayout.getChildAt(i).getTag().toString()
							.equals("QQAddFriendsWnd"))) {
				try {
					desktopLayout.removeViewAt(i);
				} catch (Exception e) {
				}
			}
		}

		int w = Setting.scaleSize(490, false);
		int h = Setting.scaleSize(490, false);
		int offsetX = (Setting.screenWidth - w) / 2;
		int offsetY = qqWndTop;
		QqFriendSearchWnd wnd = new QqFriendSearchWnd(this, key, new AbsoluteLayout.LayoutParams(w, h, offsetX,
				offsetY));
		wnd.setTag("QQAddFriendsWnd");
		desktopLayout.addView(wnd);
		wnd.bringToFront();
	}

	public void openNoteHistory() {
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if ((desktopLayout.getChildAt(i).getTag() != null)
					&& (desktopLayout.getChildAt(i).getTag().toString()
							.equals("NoteHistory"))) {
				try {
					desktopLayout.removeViewAt(i);
				} catch (Exception e) {
				}
			}
		}

		// Four fifths of the shorter screen side, e.g. min(1080, 1920) * 4 / 5 = 864.
		int w = Math.min(Setting.screenWidth, Setting.screenHeight) * 4 / 5;
		// On desktops shorter than scaleSize(490), the window margin is kept free.
		int h = (Setting.desktopHeight < Setting.scaleSize(490)) ? Setting.desktopHeight - Setting.windowMargin
				: Setting.scaleSize(490);
		int offsetX = (Setting.screenWidth - w) / 2;
		int offsetY = Setting.windowTop;

		NoteHistoryPopup wnd = new NoteHistoryPopup(this, new AbsoluteLayout.LayoutParams(w, h, offsetX,
				offsetY));

		wnd.setTag("NoteHistory");
		desktopLayout.addView(wnd);
		wnd.bringToFront();
	}

}
