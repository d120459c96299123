/*
 * Shows the installed apps as a window: an optional search bar across the top and, below it, one
 * content panel whose class depends on the current Mode. The constructor builds the bar (or
 * zero-size bounds when there is none), reads the saved mode, then builds the panel. Every resize
 * path recomputes the bar's bounds and lays the panel out beneath it. The long-press menu is a
 * nested array of "label:command" strings handed to a popup with an event handler. destroy
 * releases the panel and handler, and in the two classify modes also clears the static
 * SystemInfo.installedApps list.
 */
package com.velraNia;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.CellLayout;
import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.SystemInfo;
import com.miraria.mobiletool.SystemInfo.PInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

public class InstalledAppsWnd extends BaseTileView{
	AppPanelBase appPanel;
	private AbsoluteLayout.LayoutParams layoutParams;

	/**
	 * Each mode selects a panel class in rebuildContent; HideApps is reached only through setMode,
	 * because loadModeSetting maps no config string to it.
	 */
	public enum Mode {
		Classify(1),
		Letter(2),
		InstallTimeFront(3),
		InstallTimeLater(4),
		HideApps(5),
		ClassifyAndroid(6);
		private Mode(int value){
			this.value = value;
		}
		private int value;
	}

	private Mode mode = Mode.Classify;
	public boolean hasTitleBar;
	/**
	 * Created on the constructing thread and shared with every panel; destroy removes all its
	 * pending callbacks and messages.
	 */
	private Handler handler;
	private com.velraNia.control.AppSearchBar titleBar;
	/**
	 * Bounds of the search bar; its height is the panel's top offset and is subtracted from the
	 * panel's height, and it is zero when there is no bar.
	 */
	private com.miraria.mobiletool.Setting.ViewBounds settings;

	public InstalledAppsWnd(Context context, AbsoluteLayout.LayoutParams layoutParams) {
		this(context, layoutParams, true);
	}

	public InstalledAppsWnd(Context context, AbsoluteLayout.LayoutParams layoutParams, boolean hasTitleBar) {
		super(context);
		this.hasTitleBar = hasTitleBar;
		setLayoutParams(layoutParams);
		MobclickAgent.onEvent(context, "Application_program");

		this.layoutParams = layoutParams;
		if (handler == null){
			handler = new Handler();
		}
		bounds = Setting.getBounds(layoutParams);

		// The bar spans the full width at (0,0) with height Setting.searchBarHeight, and settings
		// then takes its actual bounds.
		if (hasTitleBar) {
			titleBar = new com.velraNia.control.AppSearchBar(context, new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.searchBarHeight, 0, 0), this);
			this.addView(titleBar);
			settings = Setting.getViewBounds(titleBar);
		}else{
			// Zero height lets the panel start at y=0 and take the whole window height.
			settings = new com.miraria.mobiletool.Setting.ViewBounds();
			settings.height = 0;
			settings.width = 0;
			settings.left = 0;
		}
		// The mode must be loaded first, because rebuildContent picks the panel class from it.
		loadModeSetting();
		rebuildContent();
	}


	/**
	 * Re-initialises the panel's listeners; does nothing while no panel exists.
	 */
	public void pauseContent() {
		if (appPanel != null){
			appPanel.initListeners();
		}
	}

	/**
	 * The old panel's view is removed and the panel released before a new one replaces it.
	 * Example: a 720x1280 window with a 96-high bar gives a 720x1184 panel at y=96.
	 */
	public void rebuildContent() {
		if (appPanel != null) {
			removeView(appPanel.getView());
			appPanel.release();
			appPanel = null;
		}

		AbsoluteLayout.LayoutParams panelParams = new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - settings.height, 0, settings.height);
		if (this.mode == Mode.Classify)
			appPanel = new AppSortView(context5, handler, panelParams, this);
		else  if (this.mode ==Mode.Letter)
			appPanel = new PinyinAppPanel(context5, handler, panelParams, this);
		else  if (this.mode ==Mode.InstallTimeFront)
			appPanel = new AppsCustomizePane(context5, handler, panelParams, this, true);
		else  if (this.mode ==Mode.InstallTimeLater)
			appPanel = new AppsCustomizePane(context5, handler, panelParams, this, false);
		else  if (this.mode ==Mode.HideApps)
			appPanel = new AppsPane(context5, handler, panelParams, this);
		else  if (this.mode ==Mode.ClassifyAndroid)
			appPanel = new ClassifyAndroidPage(context5, handler, panelParams, this);

		// If mode matches none of the branches above, appPanel stays null here.
		addView(appPanel.getView(), panelParams);

		// Re-applies the bar's full-width layout after the new panel view has been added.
		if (titleBar != null){
			titleBar.applyLayout(new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.searchBarHeight, 0, 0));
		}
	}

	/**
	 * Reads "MenuAppsMode" (default "MenuClassify") and marks that entry checked among the five
	 * listed menu names. An unrecognised value leaves the current mode unchanged.
	 */
	public void loadModeSetting(){
		String mode = Setting.getConfig(context5, "MenuAppsMode", "MenuClassify");
		Setting.setMenuChecked("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", mode);

		if (mode.equals("MenuClassify"))
			this.mode = Mode.Classify;
		else if (mode.equals("MenuLetter"))
			this.mode = Mode.Letter;
		else if (mode.equals("MenuInstallTimeFront"))
			this.mode = Mode.InstallTimeFront;
		else if (mode.equals("MenuInstallTimeLater"))
			this.mode = Mode.InstallTimeLater;
		else if (mode.equals("MenuClassifyAndroid"))
			this.mode = Mode.ClassifyAndroid;

	}

	public Mode getMode(){
		return this.mode;
	}

	@Override
	public void destroy() {
		// appPanel and handler are used without null checks, so destroy must run only once,
		// after the constructor has finished.
		super.destroy();
		appPanel.release();
		handler.removeCallbacksAndMessages(null);
		handler = null;

		releaseTitleBar();
		appPanel = null;
		titleBar = null;
		settings = null;

		// The static installed-apps list is cleared and nulled only in the Classify and
		// ClassifyAndroid modes, and only when it is non-empty; other modes leave it as it is.
		if ((mode == Mode.Classify || mode == Mode.ClassifyAndroid) && SystemInfo.installedApps != null && SystemInfo.installedApps.size() >0 ){
			SystemInfo.installedApps.clear();
			SystemInfo.installedApps = null;
		}
	}

	/**
	 * Only saves the current search key; the bar stays attached.
	 */
	public void releaseTitleBar(){
		if (titleBar != null){

			titleBar.saveSearchKey();
		}
	}

	/**
	 * Repeats the constructor's stacking: bar on top, panel below with the remaining height.
	 */
	@Override
	public void resizeWindow(AbsoluteLayout.LayoutParams layoutParams) {
		super.resizeWindow(layoutParams);
		setLayoutParams(layoutParams);
		this.layoutParams = layoutParams;

		if (titleBar != null){
			titleBar.applyLayout(new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.searchBarHeight, 0, 0));
			settings = Setting.getViewBounds(titleBar);
		}else{
			settings = new com.miraria.mobiletool.Setting.ViewBounds();
			settings.height = 0;
			settings.width = 0;
			settings.left = 0;
		}

		appPanel.layout(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height -  settings.height, 0, settings.height));
	}

	/**
	 * Converts generic params to AbsoluteLayout params at (0,0), dropping any position, and hands
	 * those to the superclass, while this view itself gets the raw params.
	 */
	public  void resizeWindowFromParams(ViewGroup.LayoutParams layoutParams){
		this.layoutParams = new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height,0 ,0);
		super.resizeWindow(this.layoutParams);
		setLayoutParams(layoutParams);

		if (titleBar != null){
			titleBar.applyLayout(new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.searchBarHeight, 0, 0));
			settings = Setting.getViewBounds(titleBar);
		}else{
			settings = new com.miraria.mobiletool.Setting.ViewBounds();
			settings.height = 0;
			settings.width = 0;
			settings.left = 0;
		}

		appPanel.layout(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height -  settings.height, 0, settings.height));
	}

	/**
	 * Rebuilds the panel at once; the new mode is not written to the "MenuAppsMode" config here.
	 */
	public void setMode(Mode appsSortMode) {
		this.mode = appsSortMode;
		rebuildContent();
	}

	public AppPanelBase getContent() {
		return appPanel;
	}

	public AppPanelBase getCurrentPanel() {
		return getContent();
	}

	public void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
		resizeWindowFromParams(layoutParams);
	}



	/**
	 * If a launcher exists but refuses new shortcuts, this returns with no message; a missing
	 * launcher or a failed add shows the failure message. Any exception is swallowed.
	 */
	public void createShortcut(String pn, String cn) {
		try{
			if (( Launcher.getLauncher(context5) != null) && (! Launcher.getLauncher(context5).canAddShortcut()))
				return;

			if ((Launcher.getLauncher(context5) != null)  && (Launcher.getLauncher(context5).addShortcut(pn, cn, (CellLayout.CellInfo) null))) {
				Setting.showMessage(context5, context5.getString(R.string.CreateShutCutSuccess));
				notifyLauncher();
			} else {
				Setting.showMessage(context5, context5.getString(R.string.MenuCreateShutCutFailure));
			}
		}catch (Exception e) {
		}
	}
	/**
	 * The field is pre-filled with cname. Confirm does not dismiss the dialog, so
	 * AppRenameListener decides when it closes.
	 */
	public void showRenameDialog(final PInfo item, final String pname,
			final String cname) {
		final EditText edit = new EditText(context5);
		edit.setText(cname);
		edit.setTextSize(14);
		edit.setPadding(Setting.defaultPadding, Setting.defaultPadding, Setting.defaultPadding, Setting.defaultPadding);
		edit.setBackgroundResource(R.drawable.bg_gray_edit);

		CustomAlertDialog dlg = new CustomAlertDialog(context5).setIcon(R.drawable.icon_alert).setTitle(context5.getString(R.string.InputTips)).setMessage(context5.getString(R.string.RenameAppTips))
				.setConfirm(context5.getString(R.string.confirm), new AppRenameListener(this, edit, item, pname))
				.setCancel(context5.getString(R.string.cancel), new InstalledAppsCancelListener(this));
		dlg.setEditText(edit);
		dlg.setDismissOnConfirm(false);
		dlg.show();
	}

	final void renameApp(final PInfo appInfo, final String pname,final String appname) {
		// Custom titles are stored as ",package^title," entries
		String key = pname;
		// Example: pname "com.x" becomes the key ",com.x^".
		if (!key.startsWith(","))
			key = "," + key;
		if (!key.endsWith("^")) {
			key += "^";
		}
		final String oriTitle = Setting.getConfig(context5, "CustomeAppTitle", "");
		String newTitle = "";
		// For an existing entry the new text replaces it, with "^" backslash-escaped in the start
		// marker passed to replaceBetween; otherwise ",com.x^Foo," is appended.
		if (oriTitle.contains(key)) {
			newTitle = Setting.replaceBetween(oriTitle, key	+ appname + ",",
					key.replace("^", "\\^"), ",");
		} else {
			newTitle = oriTitle + key + appname + ",";
		}
		// Collapses the double comma left by appending, e.g. ",com.a^Old,,com.x^Foo," becomes
		// ",com.a^Old,com.x^Foo,".
		newTitle = newTitle.replace(",,", ",");
		Setting.setConfig(context5, "CustomeAppTitle", newTitle);
		String lstapp = Setting.getConfig(context5, "ListApp", "");
		// Renames every ListApp entry ending in "^oldname,", so any app sharing that old title is
		// renamed too.
		lstapp = lstapp.replace("^" + appInfo.appname + ",", "^" + appname + ",");
		Setting.setConfig(context5, "ListApp", lstapp);

		// The in-memory title changes only after both config strings are saved.
		appInfo.appname = appname;
	}


	public void showAppMenu(final PInfo item, String selectedGroup){
		// No menu is shown for a null item, the package name "a", or offline mode.
		if (item == null || item.pname.equals("a") || Setting.isOffline)
			return;
		final String pname = item.pname;
		final String cname = item.cname;
		final String appname = item.appname;

		// One slot per group plus a last slot for OtherApp. The slot of the selected group stays
		// null, and so does the last slot when OtherApp is selected.
		Object[] moveTo = new Object[Setting.appListMap.size() + 1];
		if (appPanel instanceof AppSortView){
			((AppSortView) appPanel).selectedGroup = selectedGroup;
			for (int i=0; i<Setting.appListMap.size(); i++){
				String groupName = ((String) Setting.appListMap.keyAt(i)).trim();
				if (groupName.equals(((AppSortView) appPanel).selectedGroup))
					continue;

				moveTo[i] = groupName + ":MoveTo_" + groupName;
			}
			if (!"OtherApp".equals(((AppSortView) appPanel).selectedGroup)){
				moveTo[Setting.appListMap.size()] = context5.getString(R.string.MenuOtherApp) + ":MoveTo_OtherApp";
			}
		}else if (appPanel instanceof ClassifyAndroidPage){
			((ClassifyAndroidPage) appPanel).selectedGroup = selectedGroup;
			for (int i=0; i<Setting.appListMap.size(); i++){
				String groupName = ((String) Setting.appListMap.keyAt(i)).trim();
				if (groupName.equals(((ClassifyAndroidPage) appPanel).selectedGroup))
					continue;

				moveTo[i] = groupName + ":MoveTo_" + groupName;
			}
			if (!"OtherApp".equals(((ClassifyAndroidPage) appPanel).selectedGroup)){
				moveTo[Setting.appListMap.size()] = context5.getString(R.string.MenuOtherApp) + ":MoveTo_OtherApp";
			}
		}

		// Menu entries are "label:command"; nested arrays form submenus
		Object[] data = new Object[]{
				context5.getString(R.string.MenuOpenApp) + ":OpenApp",

				appPanel instanceof AppsPane ?
						(context5.getString(R.string.MenuCancelHideApp) + ":CancelHideApps")
						: (context5.getString(R.string.MenuHideApp) + ":HideApps"),

				new Object[]{
						context5.getString(R.string.menu_gesture_open) + ":menu_gesture_open",
						new Object[]{
								context5.getString(R.string.pref_title_swipeup_actions) + ":pref_title_swipeup_actions",
								context5.getString(R.string.pref_title_swipedown_actions) + ":pref_title_swipedown_actions",
								context5.getString(R.string.gestory_custom_actions) + ":gestory_custom_actions"
						}
				},
				context5.getString(R.string.MenuUninstallApp) + ":UninstallApp",
				context5.getString(R.string.MenuCreateShutCut)	+ ":CreateShutCut",
				context5.getString(R.string.MenuRenameFile) + ":Rename",

				new Object[]{
						context5.getString(R.string.MenuUpdateAppIconFun)	+ ":UpdateAppIconFun",
						new Object[]{
								context5.getString(R.string.MenuUpdateAppIconOnline) + ":UpdateAppIconOnline",
								context5.getString(R.string.MenuUpdateAppIconLocal) + ":UpdateAppIconLocal",
								context5.getString(R.string.MenuRestoreToDefault) + ":RestoreToDefaultAppIcon"
						},
				},

				context5.getString(R.string.MenuDetailApp)	+ (appPanel instanceof AppSortView && (selectedGroup == null || !selectedGroup.equals("OftenUsedApp")) ? "-" : "") + ":DetailApp",

				appPanel instanceof ClassifyAndroidPage && selectedGroup != null && !selectedGroup.equals("OftenUsedApp") ?
						new Object[]{context5.getString(R.string.MenuMoveTo) + ":MoveTo", moveTo}
						: "",

				appPanel instanceof AppSortView && selectedGroup != null && !selectedGroup.equals("OftenUsedApp") ?
						new Object[]{context5.getString(R.string.MenuMoveTo) + ":MoveTo", moveTo}
						: ""
		};

		// In the data above, DetailApp gets a "-" suffix in an AppSortView outside OftenUsedApp. A
		// MoveTo submenu appears only in AppSortView or ClassifyAndroidPage with a selected group
		// other than OftenUsedApp; otherwise that slot holds an empty string.
		PopupMenuPanel menu = new PopupMenuPanel(context5, data);
		menu.setTag("MenuPanel_1");

		// The handler gets the package, class, item and title captured before the menu opened.
		menu.setListener(new AppsMenuEventHandler(this, Objects.requireNonNull(new EventPool()), pname, cname, item, appname));
		try {
			// The menu is attached to the launcher's root layout; with no launcher it is never
			// shown, and any exception is swallowed.
			if (Launcher.getLauncher(context5) != null) {
				Launcher.getLauncher(context5).rootLayout.addView(menu);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * One-shot: right after the panel reports initialised, this clears that flag and returns false
	 * once; later calls return true.
	 */
	@Override
	public boolean isEnabledFlag() {
		if (appPanel.isInitialized()){
			appPanel.setInitialized(false);
			return false;
		}

		return true;
	}

	/**
	 * Any ACTION_UP anywhere in the window hides the bar's suggestions before the event reaches
	 * the children.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (titleBar != null){
			if (event.getAction() == MotionEvent.ACTION_UP) {
				titleBar.hideSuggestions();
			}
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * Passes the search word to the panel's refreshTitle; ignored while no panel exists.
	 */
	public void filterApps(String word) {
		if (appPanel != null) {
			appPanel.refreshTitle(word);
		}
	}
}
