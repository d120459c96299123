/*
 * Shows one wallpaper full screen, either downloaded from a URL into a temporary file or loaded
 * from local storage, and lets the user apply or share it. openDetail packs the wallpaper's fields
 * into an Intent, and the constructor reads them back, calling notifyLauncher and returning before
 * any view is built when the Intent or the directory is missing. initViews inflates the layout,
 * wires the slider, share and download listeners, and starts loadWallpaper, which sets
 * wallpaperLoaded when the bitmap decodes; the click listeners ignore clicks until then.
 * setAsWallpaper copies the image into the decor directory, records preferences and tells other
 * components through a broadcast carrying a numeric flag.
 */
package com.velraNia.mobilecircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.decor.ThemeWallpaperPage;
import com.ixrinix.PageSwitcher;
import com.ixrinix.WallpaperSlider;
import com.ixrinix.CenterDataParser.WallpaperItem;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.MyImageView;
import com.miraria.control.WallpaperImage;
import com.miraria.mobiletool.FileUtils2;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;

public class DecorWallpaperDetail extends BaseTileView {

	View rootView;
	Resources resources;

	// Url
	String wallpaperUrl;

	// Dir
	String wallpaperDir;
	/**
	 * Sent with the wallpaper's dir and name in the download-count request after a download.
	 */
	String parentDir;
	/**
	 * True when the directory is under Setting.wallpaperDir, equals "mrbz" or no URL was given; it
	 * chooses between decoding a file and downloading, and selects the file used for sharing and
	 * applying.
	 */
	boolean isLocal;

	String wallpaperName;
	String downloadCount;
	// Size
	int baseWidth;

	View progressView;
	View dingView;
	View contentView;

	View noneView;
	MyImageView noneImage;

	WallpaperSlider wallpaperSlider;
	WallpaperImage wallpaperView;

	Bitmap placeholderBitmap;
	Bitmap wallpaperBitmap;
	
	ViewGroup reviewContainer;

	int downloadState = 0;

	/**
	 * Set only once a bitmap has been decoded and shown; the click and slide listeners check it
	 * before acting.
	 */
	boolean wallpaperLoaded = false;
	String emptyText = "";

	Context hostContext;
	AQuery query;
	
	/**
	 * When true, applying writes the image as the window background instead of the desktop
	 * wallpaper.
	 */
	boolean setAsWindowWallpaper = false;
	
	/**
	 * Downloads are written here; setAsWallpaper copies from it and ShareClickListener2 shares it.
	 */
	File tempFile =  new File(Setting.tempPath, "wallpaper_temp.png");

	public DecorWallpaperDetail(Context context,
			AbsoluteLayout.LayoutParams params, Intent data) {
		super(context);
		hostContext = context;
		setEnabledFlag(true);
		if (data == null) {
			notifyLauncher();
			return;
		}

		// Any exception while reading extras leaves the remaining fields null; a null directory
		// then stops construction below.
		try {
			wallpaperUrl = data.getStringExtra("DECORWALLPAPERDETAIL_URL");
			wallpaperDir = data.getStringExtra("DECORWALLPAPERDETAIL_DIR");
			parentDir = data.getStringExtra("DECORWALLPAPERDETAIL_PDIR");
			wallpaperName = data.getStringExtra("DECORWALLPAPERDETAIL_NAME");
			downloadCount = data.getStringExtra("DECORWALLPAPERDETAIL_COUNT");
			setAsWindowWallpaper = data.getBooleanExtra("DECORWALLPAPERDETAIL_KEY_ISWINDOWSET", false);
		} catch (Exception ex) {
		}

		if (wallpaperDir == null) {
			notifyLauncher();
			return;
		}

		// For example the directory "mrbz" counts as local even with a URL, and loadWallpaper then
		// loads the bitmap named "wall".
		if (wallpaperDir.contains(Setting.wallpaperDir) || wallpaperDir.equals("mrbz")
				|| wallpaperUrl == null) {
			isLocal = true;
		}
		setLayoutParams(params);
		initViews();
		addView(rootView, new AbsoluteLayout.LayoutParams(params.width,
				params.height, 0, 0));
	}

	@Override
	public void applyLayoutParams(AbsoluteLayout.LayoutParams lp) {
		setLayoutParams(lp);

		windowBounds = Setting.toBounds(lp);
		rootView.setLayoutParams(Setting.createLayoutParams(0,0,lp.width, lp.height));

	}

	private void initViews() {
		rootView = RelativeLayout.inflate(hostContext,
				R.layout.fos_decor_main_detail_wallpaper, null);

		// The cast requires the host context to be an Activity, or a ClassCastException ends
		// construction.
		query = new AQuery((Activity) hostContext, rootView);
		resources = getResources();

		progressView = rootView.findViewById(R.id.progress);
		noneImage = (MyImageView) rootView.findViewById(R.id.none);
		contentView = rootView.findViewById(R.id.content);
		wallpaperView = (WallpaperImage) contentView;
		wallpaperSlider = (WallpaperSlider) rootView.findViewById(R.id.detail_slider);
		wallpaperSlider.setOnSlideListener(new WallpaperSliderListener(this));
		dingView = rootView.findViewById(R.id.detail_ding);
		// Posted so it runs after layout, when the views' sizes and window positions are
		// available.
		dingView.post(new DingPositionTask(this));
		reviewContainer = (ViewGroup) query.id(R.id.detail_reviewcontent).getView();

		query.id(R.id.detail_download)
				.text(R.string.decor_wallpaper_download);
		query.id(R.id.detail_download).clickable(true)
				.clicked(new SetWallpaperClickListener(this));

		// For "mrbz" the share and title-right views are hidden and no share listener is attached.
		if (wallpaperDir.equals("mrbz")) {
			query.id(R.id.detail_share).invisible();
			query.id(R.id.title_right).invisible();
		} else {
			query.id(R.id.detail_share).clickable(true)
					.clicked(new ShareClickListener2(this));
		}
		
		placeholderBitmap = Setting.decodeResource(hostContext, R.drawable.fos_dc_none);

		showImage();
		loadWallpaper();
	}



	void setSliding(boolean isSliding) {
	}

	/**
	 * With no SD card only a dialog is shown. A downloaded image is applied only if tempFile
	 * exists; a local one goes through applyWallpaper. isDing lets a successful apply end with a
	 * flag-6 broadcast and notifyLauncher.
	 */
	void setAsWallpaper(boolean isDing) {
		if(!Setting.isSdCardAvailable()){
			new CustomAlertDialog(hostContext).setTitle(hostContext.getString(R.string.Tips))
				.setMessage(hostContext.getString(R.string.comm_decor_nosdcard))
				.setConfirm(hostContext.getString(R.string.yes), new EmptyDialogClickListener(this)).show();
			return;
		} else {
			FileUtils2 utils = new FileUtils2();
			boolean flag = true;
			String decorPath = "";
			boolean isSet = false;
			if (!isLocal) {
				try {
					
					if(tempFile.exists()){
						
						// The window route copies to wndbg.jpg, stores the path under AppListBg,
						// broadcasts flag 7 and returns, skipping the desktop steps below.
						if(setAsWindowWallpaper){
							// 壁纸设置到窗口上
							String path = Setting.decorDirPath + "wndbg" + ".jpg"; //窗口壁纸
							File dstFile = new File(path);
							utils.copyFile(tempFile, dstFile);
							Setting.setPreference(hostContext, "AppListBg", path);
							sendUpdateBroadcast(7);
							notifyLauncher();
							return;
						} else {
							File dstFile;
							// The MD5 of the URL names the cached copy, so the same URL always
							// maps to the same file under wallpaperDir.
							String md5 = Launcher.md5(wallpaperUrl);
							decorPath = Setting.wallpaperDir + md5;
							File srcFile = new File(decorPath);
	
							File decorDir = new File(Setting.decorDirPath);
							if (!decorDir.exists())
								decorDir.mkdir();
	
							String path = Setting.decorDirPath + "bg_v" + ".jpg";
							dstFile = new File(path);
							if (!dstFile.exists())
								decorDir.mkdir();
	
							// The download is stored twice: as the MD5-named cache file and as
							// bg_v.jpg in the decor directory.
							utils.copyFile(tempFile, new File(decorPath));
							utils.copyFile(tempFile, dstFile);
	
							Setting.setPreference(hostContext, "FAVOR_SET_WALLPAPER",
									"true");
							isSet = true;
	
							// The cached copy must exist before DecorCurrentWallpaper is pointed
							// at it, so a failed copy returns here.
							if (!srcFile.exists()) {
								return;
							}
						}

					}

				} catch (Exception ex) {
					// Any failure while copying clears isSet, so nothing below is applied or
					// broadcast.
					isSet = false;
				}
				try {
					if (isSet) {
						Setting.setPreference(hostContext,
								"DecorCurrentWallpaper", decorPath);
						ThemeWallpaperPage.applyPath(hostContext, decorPath);
						PageSwitcher.setPage(hostContext, 1);
						sendUpdateBroadcast(6);
					}
				} catch (Exception ex) {

				}
				// When tempFile is missing isSet stays false, so flag is false and the final
				// broadcast is skipped.
				flag = isSet;
			} else {
				applyWallpaper(hostContext, wallpaperDir);
				flag = true;
			}

			if (flag && isDing) {
				sendUpdateBroadcast(6);
				notifyLauncher();
			}
		}
		
	}
	
	/**
	 * Every update uses the same action; receivers tell updates apart by the integer stored under
	 * FAVOR_FLAG_UPDATE_DATA.
	 */
	private void sendUpdateBroadcast(int flag){
		Intent intent = new Intent("com.velraNia.ACTION.FAVOR_ACTION_UPDATE_DATA");
		intent.putExtra("FAVOR_FLAG_UPDATE_DATA", flag);
		hostContext.sendBroadcast(intent);
	}

	/**
	 * It does nothing if the desktop itself is missing. "mrbz" deletes bg_v.jpg
	 * and records "mrbz". Any other non-empty path is copied to bg_v.jpg. An empty or null path
	 * changes nothing, and all exceptions are swallowed.
	 */
	public static void applyWallpaper(Context context, String path) {
		if(Setting.isAppMissing(context, context.getResources().getString(R.string.not_install_moban)))
			return;
		
		try {
			FileUtils2 utils = new FileUtils2();
			if (!TextUtils.isEmpty(path) && !path.equals("mrbz")) {
				utils.copyFile(new File(path), new File(Setting.decorDirPath + "bg_v"
						+ ".jpg"));
				Setting.setPreference(context,
						"DecorCurrentWallpaper", path);
			} else {
				if ("mrbz".equals(path)) {
					File file = new File(Setting.decorDirPath + "bg_v" + ".jpg");
					if (file.exists()) {
						file.delete();
					}
					Setting.setPreference(context,
							"DecorCurrentWallpaper", "mrbz");
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * A remote image is downloaded into tempFile while the progress view shows, and
	 * WallpaperDownloadCallback handles the result. A local image is decoded at once, scaled to
	 * the screen; if decoding returns null, wallpaperLoaded stays false and the buttons do
	 * nothing.
	 */
	void loadWallpaper() {
		if (!isLocal) {
			query.progress(R.id.progress).download(wallpaperUrl, tempFile,
					new WallpaperDownloadCallback(this));
		} else {
			if (wallpaperDir.equals("mrbz")) {
				wallpaperBitmap = Setting.loadBitmapByName(hostContext, "wall", Setting.screenWidth);
			} else
				wallpaperBitmap = Setting.decodeFile(wallpaperDir,
						Setting.screenWidth, Setting.screenHeight);
			if (wallpaperBitmap != null) {
				wallpaperView.setWallpaper(new BitmapDrawable(wallpaperBitmap));
				wallpaperLoaded = true;

			}
		}
	}

	/**
	 * Opens the detail page for the desktop, passing false for the window-wallpaper flag.
	 */
	public static void openDetail(Context context, WallpaperItem wallpaper) {
		openDetail(context, wallpaper, false);
	}
	
	/**
	 * Only non-null fields are put into the Intent, and the constructor reads absent extras as
	 * null. The context must be the Launcher, because it is cast to open the window.
	 */
	public static void openDetail(Context context, WallpaperItem wallpaper, boolean isSetToWindow) {
		Intent intent = new Intent();
		if (wallpaper.imageUrl != null)
			intent.putExtra("DECORWALLPAPERDETAIL_URL", wallpaper.imageUrl);
		if (wallpaper.parentDirName != null)
			intent.putExtra("DECORWALLPAPERDETAIL_PDIR", wallpaper.parentDirName);
		if (wallpaper.dirName != null)
			intent.putExtra("DECORWALLPAPERDETAIL_DIR", wallpaper.dirName);
		if (wallpaper.photoName != null)
			intent.putExtra("DECORWALLPAPERDETAIL_NAME", wallpaper.photoName);
		if (wallpaper.downloadNum != null)
			intent.putExtra("DECORWALLPAPERDETAIL_COUNT", wallpaper.downloadNum);
		intent.putExtra("DECORWALLPAPERDETAIL_KEY_ISWINDOWSET", isSetToWindow);
		Launcher launcher = (Launcher) context;
		launcher.openWindow(new DecorWallpaperDetail(context, launcher
				.getWindowParams(), intent),
				"MobileDecorWallpaperDetail",
				context.getString(R.string.wallpaper_detail),
				"");
	}

	void showImage() {
		noneImage.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Back must be pressed twice: the first call shows a toast and sets selected, and the second
	 * notifies the launcher and drops the view references.
	 */
	@Override
	public void onInit() {
		if (selected) {
			notifyLauncher();
			
			progressView = null;
			contentView = null;
			dingView = null;
			noneView = null;
			noneImage = null;
			wallpaperView = null;
			wallpaperSlider = null;
			rootView = null;
			
		} else {
			ToastUtils.showLongRes(R.string.wnd_back_again);			
			selected = true;
		}
	}
	
	@Override
	public void onInit2() {
		super.onInit2();
	}

}
