/*
 * Tile that hosts the theme DIY web page under a wallpaper menu bar and uploads a picked or
 * captured image as a wallpaper. The constructor creates both handlers, inflates the layout and
 * the web view, and then places the root view below the menu bar. Picking an image registers
 * WallpaperPathCallback, which posts the path to fileHandler. UploadMessageHandler then compresses
 * the file and calls uploadWallpaper, whose reply goes to UploadResultCallback. Package fields
 * such as webPanel, query, uploadFile and pageLoaded are shared with these helper classes.
 */
package com.velraNia.mobilecircle;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.topmenubar.WallpaperMenuBar;
import com.ixrinix.VoiceDefaults;
import com.miraria.control.BrowserView;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WallpaperDiyView extends BaseTileView {
	AQuery query;
	/**
	 * Starts as upload_wallpaper.jpg in the image directory and is replaced by the path of each
	 * image that arrives through fileHandler.
	 */
	File uploadFile;
	private View rootView;
	private LinearLayout bottomBar;
	private View headerView;
	ProgressDialog progressDialog;
	private Dialog dialog;
	boolean pageLoaded = false;
	ViewGroup contentLayout;
	BrowserView webPanel;
	boolean submitted = false;
	boolean dataReady = false;
	private boolean compact = false;

	PopupWindow popupWindow;
	/**
	 * Static, so it is shared by all instances; initViews sets it to true again, and loadDiyPage
	 * sends isAndroid as its negation.
	 */
	static boolean firstOpen = true;
	private Button releaseButton;
	private ProgressBar progressBar;

	public static int styleKind = 2;
	public static int styleKindAlt = 3;
	View overlayView;

	int backgroundRes = R.drawable.bg_upload;

	Context context;
	Resources resources;

	Handler fileHandler;

	Handler reviewHandler;

	private WallpaperMenuBar topMenuBar;

	public WallpaperDiyView(Context context_, AbsoluteLayout.LayoutParams layoutParams) {
		super(context_);

		// Both handlers use the no-argument Handler constructor, so they bind to the looper of the
		// thread that builds this view.
		this.fileHandler = new UploadMessageHandler(this);
		this.reviewHandler = new ReviewMessageHandler(this);

		this.context = context_;
		this.resources = context.getResources();

		setLayoutParams(layoutParams);

		setEnabledFlag(true);
		initViews();
		topMenuBar = new WallpaperMenuBar(context_, layoutParams);
		addView(topMenuBar);

		// The root view is placed just below the menu bar and gets the remaining height. For
		// example, a tile 1000 high with a bar 120 high gives the root view a height of 880,
		// starting at the bar's bottom.
		com.miraria.mobiletool.Setting.ViewBounds rc = Setting.getViewBounds(topMenuBar);
		this.addView(this.rootView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - rc.height, 0, rc.bottom));
	}

	@Override
	public void applyLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {

		setLayoutParams(layoutParams);
		bounds = Setting.getBounds(layoutParams);

		// In compact mode the menu bar gets zero height, so the root view fills the whole tile.
		int h = compact ? 0 : Setting.titleBarHeight;

		topMenuBar.applyLayoutParams(new AbsoluteLayout.LayoutParams(bounds.width, h, 0, 0));

		com.miraria.mobiletool.Setting.ViewBounds rc = Setting.getViewBounds(topMenuBar);

		rootView.setLayoutParams(Setting.createLayoutParams(0, rc.bottom, layoutParams.width, layoutParams.height - rc.height));

	}

	protected void recordMakeTheme() {
		// Completes the MakeTheme task for the current user only when the API reports it as still
		// pending.
		boolean needRecord = MobileApi.isTaskPending(hostContext, "MakeTheme");
		if (needRecord) {
			String userName = Setting.getUserInfo(hostContext).UserName;
			MobileApi.completeTask(hostContext, userName, "MakeTheme");
		}
	}

	final void uploadWallpaper() {
		// Posts the map from buildUploadParams to VoiceDefaults.uploadUrl() and routes the reply
		// to UploadResultCallback.
		NetworkUtils.post(context, VoiceDefaults.uploadUrl(), buildUploadParams(), String.class, true, true, new UploadResultCallback(this));
	}

	// 创建上传所需额外数据
	public Map<String, ?> buildUploadParams() {

		HashMap<String, Object> map = new HashMap<>();
		// The File object itself is the value under "File", so it must point at the compressed
		// image by the time uploadWallpaper runs.
		map.put("File", uploadFile);

		return map;
	}

	public void initViews() {
		// Inflation must come before setupWebView, which adds the web view to the content layout
		// and wires up the release button.
		rootView = RelativeLayout.inflate(context, R.layout.fos_diy_activity, null);
		query = new AQuery(rootView);
		uploadFile = new File(Setting.imageDir, "upload_wallpaper.jpg");
		contentLayout = (ViewGroup) rootView.findViewById(R.id.content);
		releaseButton = (Button) rootView.findViewById(R.id.btn_release);
		releaseButton.setVisibility(View.VISIBLE);
		releaseButton.setTextSize(Setting.scaleFontSize(14));
		releaseButton.setPadding(Setting.horizontalPadding, Setting.verticalPadding, Setting.horizontalPadding, Setting.verticalPadding);
		firstOpen = true;
		setupWebView();
	}

	@Override
	public void onBack() {
		// The first back press only shows a warning and sets selected. A second press notifies the
		// launcher, dismisses the popup, the progress dialog and the dialog, and drops the
		// references to the child views.
		if (selected) {

			notifyLauncher();

			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			rootView = null;

			if (topMenuBar != null) {
				topMenuBar.removeAllViews();
				topMenuBar = null;
			}

			releaseButton = null;
			progressBar = null;
			overlayView = null;

			bottomBar = null;
			headerView = null;

			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

		} else {
			ToastUtils.showLongRes(R.string.wnd_back_again);
			selected = true;
		}
	}

	public void showAsPopup() {
		registerPathCallback();
		// Registers the path callback before asking the launcher to pick an image, with the same
		// arguments that showAsFullscreen passes.
		Launcher.from(hostContext).pickImage(true, 1600, 1280);
	}

	private void registerPathCallback() {
		Launcher.from(hostContext).setImageCallback(new WallpaperPathCallback(this));
	}

	public void showAsFullscreen() {
		registerPathCallback();
		// Same as showAsPopup, but asks the launcher to capture an image instead of picking one.
		Launcher.from(hostContext).captureImage(true, 1600, 1280);
	}

	void setupWebView() {
		webPanel = new BrowserView(context, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0), "", true);
		// setBlockNetworkImage(false) lets the page load its images from the network.
		webPanel.settings.setBlockNetworkImage(false);
		contentLayout.addView(webPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		webPanel.setPageFinishedListener(new PageLoadListener(this, new EventPool()));
		// Exposes the bridge under the name local_obj, the same object that the scripts run by
		// ReviewMessageHandler and ShowSourceClickListener call.
		webPanel.webView.addJavascriptInterface(new JsBridge(), "local_obj");

		releaseButton.setOnClickListener(new ShowSourceClickListener(this));

		loadInitialPage();

	}

	public void showIframe(int i) {
		// Passes the index to the page's ShowIframe as a quoted string.
		webPanel.webView.loadUrl("javascript:ShowIframe('" + i + "')");
	}

	void loadDiyPage() {
		// For example, a logged-out user on first open gets
		// lan=<language>&needlogin=true&isAndroid=false; the needlogin part is left out once the
		// user is logged in.
		String pageUrl = "/ThemeDIY/MobileIndex.aspx?lan=" + Setting.language + "&" + (Setting.isLoggedIn(context) ? "" : "needlogin=true&") + "isAndroid=" + (!firstOpen);
		String url = Setting.getFullUrl(context, pageUrl);
		webPanel.loadPage(url);
	}

	void loadInitialPage() {
		loadDiyPage();
	}

	public final class JsBridge {
	}

	@Override
	public void notifyLauncher() {
		super.notifyLauncher();
		// Clears the launcher's image callback on leaving, so a later image result does not reach
		// this view.
		Launcher.from(hostContext).setImageCallback((ResultCallback2) null);
	}

}
