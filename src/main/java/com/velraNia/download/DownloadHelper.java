/*
 * Static helpers for the download flow. They derive a save path and file name from a URL and a
 * type tag, read file sizes, prompt for and start downloads, find the download-manager window, and
 * open or apply a finished file. startDownload checks the download table first. A known URL whose
 * file exists is opened, an unknown URL whose target file exists gets a delete-and-retry prompt,
 * and every other case is handed to the Launcher to download.
 */
package com.velraNia.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velraNia.DatabaseHelper;
import com.velraNia.R;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.WindowKeys;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.decor.FontDecorView;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobiletool.VideoWallpaperUtils;
import com.ixrinix.CenterDataParser;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.ArchiveUtils;
import com.miraria.mobiletool.FileUtils2;
import com.miraria.mobiletool.Setting;
import com.miraria.crypto.digest.MessageDigestUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Locale;

public class DownloadHelper {
	 /**
	  * Checked with endsWith against the lowercased URL in array order. The first hit sends the
	  * file to Setting.pictureDir and gives buildFileName its extension.
	  */
	 public static String[] IMAGE_EXTENSIONS = { ".bmp", ".gif", ".jpeg", ".jpg", ".png" };
	 public static String[] MEDIA_EXTENSIONS = { ".mp3", ".3gp", ".avi", ".m3u", ".m4a", ".m4b", ".m4p", ".m4u", ".m4v", ".mov", ".mp2", ".mp3", ".mpc", ".mpe", ".mpeg", ".mpg", ".mpg4", ".rmvb" };

	/**
	 * Picks the folder from the URL's extension first, then lets the type prefix override it. Only
	 * image URLs land in Setting.pictureDir and only "wall_vedio" types land in
	 * Setting.videoWallpaperDir; everything else goes to Setting.downloadDir. For example, a URL
	 * ending in /a.png with type "wall_x" first picks pictureDir, then the "wall" prefix resets it
	 * to downloadDir.
	 */
	public static String buildSavePath(Context context, String url, String type) {
		String filename = buildFileName(context, url, type);
		String path = Setting.downloadDir;
		boolean matched = false;
		// Uses contains rather than endsWith, so ".apk" anywhere in the URL counts, such as in a
		// query string.
		if (url.toLowerCase().contains(".apk")) {
			path = Setting.downloadDir;
			matched = true;
		}

		int i;
		if (!matched) {
			for (i = 0; i < IMAGE_EXTENSIONS.length; ++i) {
				if (url.toLowerCase().endsWith(IMAGE_EXTENSIONS[i])) {
					path = Setting.pictureDir;
					matched = true;
					break;
				}
			}
		}

		if (!matched) {
			for (i = 0; i < MEDIA_EXTENSIONS.length; ++i) {
				if (url.toLowerCase().endsWith(MEDIA_EXTENSIONS[i])) {
					path = Setting.downloadDir;
					matched = true;
					break;
				}
			}
		}

		if (!matched && url.toLowerCase().endsWith(".ttf")) {
			path = Setting.downloadDir;
			matched = true;
		}

		if (!matched) {
			path = Setting.downloadDir;
		}

		if (type != null) {
			if (type.startsWith("theme")) {
				path = Setting.downloadDir;
			} else if (type.startsWith("font")) {
				path = Setting.downloadDir;
			} else if (type.startsWith("wall_vedio")) {
				path = Setting.videoWallpaperDir;
			} else if (type.startsWith("wall")) {
				path = Setting.downloadDir;
			}
		}
		// buildFileName can return a name that still begins with "/", for example "/index.html"
		// for an unmatched URL, so slashes are removed before joining.
		return path + filename.replace("/", "");
	}

	/**
	 * Always records filePath; if the file is missing, the size field keeps its old value.
	 * Otherwise the byte count is converted to MB with two decimals: 1572864 bytes gives 1.5,
	 * stored as "1.50MB".
	 */
	public static DownloadTaskInfo fillFileInfo(Context context, String filePath, DownloadTaskInfo info) {
		info.setFilePath(filePath);
		File file = new File(filePath);
		if (!file.exists()) {
			return info;
		} else {
			try {
				FileInputStream stream = new FileInputStream(file);
				info.setSize(formatSize(stream.available() / 1024.0F / 1024.0F + "") + "MB");
				stream.close();
			} catch (Exception e) {
			}

			return info;
		}
	}

	/**
	 * Parses the text as a double and formats it with two decimals, so "1.5" becomes "1.50". Null
	 * or empty gives "0.00", and non-numeric text throws NumberFormatException.
	 */
	public static String formatSize(String size) {
		if (size != null && !"".equals(size)) {
			DecimalFormat format = new DecimalFormat("0.00");
			return format.format(Double.valueOf(size));
		} else {
			return "0.00";
		}
	}

	/**
	 * Starts from the last URL segment, leading "/" included. Type "UpdateVersion_3" becomes the
	 * product name plus "_3.apk", and "memevedio_x" becomes "x.apk". Otherwise a segment ending in
	 * .apk is kept, or the name becomes a hex digest of the URL plus the matched extension. Any
	 * exception, such as a URL with no "/" or a type with no "_", returns the whole URL.
	 */
	public static String buildFileName(Context context, String url, String type) {
		try {
			String fileName = url.substring(url.lastIndexOf("/"));
			if (type != null && type.startsWith("UpdateVersion")) {
				fileName = context.getString(R.string.ProductName) + "_" + type.split("_")[1] + ".apk";
				return fileName;
			} else if (type != null && type.startsWith("memevedio")) {
				fileName = type.split("_")[1] + ".apk";
				return fileName;
			}

			if (fileName.endsWith(".apk"))
				return fileName.replace("/", "");

			String hash = MessageDigestUtil.digestHex(url.getBytes());
			boolean matched = false;
			if (url.toLowerCase().contains(".apk")) {
				fileName = hash + ".apk";
				matched = true;
			}

			int i;
			if (!matched) {
				for (i = 0; i < IMAGE_EXTENSIONS.length; ++i) {
					if (url.toLowerCase().endsWith(IMAGE_EXTENSIONS[i])) {
						fileName = hash + IMAGE_EXTENSIONS[i];
						matched = true;
						break;
					}
				}
			}

			if (!matched) {
				for (i = 0; i < MEDIA_EXTENSIONS.length; ++i) {
					if (url.toLowerCase().endsWith(MEDIA_EXTENSIONS[i])) {
						fileName = hash + MEDIA_EXTENSIONS[i];
						matched = true;
						break;
					}
				}
			}

			if (!matched && url.toLowerCase().endsWith(".ttf") && TextUtils.isEmpty(fileName)) {
				fileName = hash + ".ttf";
			}

			// keep at most the last 30 characters
			if (fileName.length() > 30) {
				fileName = fileName.substring(fileName.length() - 30, fileName.length());
			}

			return fileName;
		} catch (Exception e) {
			return url;
		}
	}

	/**
	 * A missing or unreadable file gives "0MB", which updateInfo refuses to store; an existing
	 * empty file gives "0.00MB".
	 */
	public static String getFileSizeLabel(Context context, String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return "0MB";
		} else {
			String size = "0MB";

			try {
				FileInputStream stream = new FileInputStream(file);
				size = formatSize(((float) stream.available() / 1024.0 / 1024.0) + "") + "MB";

				try {
					stream.close();
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}

			return size;
		}
	}

	public static float getFileSize(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return 0.0F;
		} else {
			float size = 0.0F;

			try {
				FileInputStream stream = new FileInputStream(file);
				size = stream.available();
				stream.close();
			} catch (Exception e) {
			}

			return size;
		}
	}

	/**
	 * Yes hands the URL to startDownload through ConfirmClickListener2, and No cancels through
	 * CancelClickListener2; each button also logs its own analytics event.
	 */
	public static void showDownloadDialog(String url, Context context) {
		(new CustomAlertDialog(context))
				.title(context.getString(R.string.ex_download_tips))
				.message(context.getString(R.string.tip_web_download))
				.icon(R.drawable.icon_question)
				.positiveButton(context.getString(R.string.yes), new ConfirmClickListener2(url, context))
				.negativeButton(context.getString(R.string.no), new CancelClickListener2(context)).show();
	}

	/**
	 * Looks the URL up in the download table before downloading. A known URL whose file still
	 * exists is opened instead of fetched again; if its file is gone, the download restarts
	 * without asking. Errors anywhere are swallowed.
	 */
	public static void startDownload(String url, String type, boolean isShowWnd, Context context) {
		try {
			SQLiteDatabase db = (new DatabaseHelper(context)).getWritableDatabase();
			Cursor cursor = db.query("download", DownloadDao.COLUMNS, "url =?", new String[] { url }, (String) null, (String) null, (String) null);
			if (cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					String key = cursor.getString(cursor.getColumnIndex("path"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					if (TextUtils.isEmpty(key)) {
						key = buildSavePath(context, url, type);
					}

					File downloadFile = new File(key);
					if (downloadFile.exists()) {
						DownloadTaskInfo info = new DownloadTaskInfo();
						info.setUrl(url);
						info.setType(type);
						// The stored name travels as extraInfo1, which applyDownloadedFile passes
						// to the theme step.
						info.setExtraInfo1(name);
						info.setFilePath(key);
						openDownloadedFile(info, context);
					} else {
						Launcher.getLauncher(context).downloadFile(url, type, isShowWnd, context);
					}
				}
			} else {
				String path = buildSavePath(context, url, type);
				if (path != null) {
					File file = new File(path);
					// A file at the target path with no table row is not overwritten silently: on
					// Yes, DeleteAndRetryListener deletes it and retries; on No,
					// DismissClickListener keeps it.
					if (file.exists()) {
						CustomAlertDialog dialog = new CustomAlertDialog(context);
						dialog.title(context.getString(R.string.download_tip));
						dialog.message(context.getString(R.string.download_file_msg));
						dialog.positiveButton(context.getString(R.string.yes), new DeleteAndRetryListener(file, context, url, type, isShowWnd));
						dialog.negativeButton(context.getString(R.string.no), new DismissClickListener());
						dialog.show();
					} else {
						Launcher.getLauncher(context).downloadFile(url, type, isShowWnd, context);
					}
				}
			}

			db.close();
		} catch (Exception e) {
		}

	}

	public static void startDownloadService(String url, String type, Context context, boolean isShowWnd) {
		Intent intent = new Intent();
		intent.setClass(context, DownLoadService.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("type", type);
		bundle.putBoolean("isShowWnd", isShowWnd);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	/**
	 * Reuses the "DownloadWnd" window if it exists; otherwise creates one.
	 */
	public static DownloadManageView openDownloadWnd(Context context) {
		// If this context has no Launcher, no window is created and null is returned.
		Launcher launcher = Launcher.getLauncher(context);
		if (launcher != null) {
			BaseWindow window = TopMenuActions.getWindow(context, "DownloadWnd");
			DownloadManageView content = null;
			if (window != null) {
				content = (DownloadManageView) window.getContent();
			}

			if (content != null) {
				window.bringToFront();
				window.setVisibility(View.VISIBLE);
			} else {
				// Added under the same "DownloadWnd" key that the lookup above searches for.
				content = new DownloadManageView(context, launcher.getWindowParams());
				if (Launcher.getLauncher(context) != null) {
					Launcher.getLauncher(context).addWindow(content, "DownloadWnd", context.getString(R.string.downloadwnd), "");
				}
			}

			return content;
		} else {
			return null;
		}
	}

	/**
	 * Same lookup as openDownloadWnd, but it never creates a window: it returns null when there is
	 * no Launcher or no such window.
	 */
	public static DownloadManageView findDownloadWnd(Context context) {
		Launcher launcher = Launcher.getLauncher(context);
		if (launcher != null) {
			BaseWindow window = TopMenuActions.getWindow(context, "DownloadWnd");
			DownloadManageView content = null;
			if (window != null) {
				content = (DownloadManageView) window.getContent();
			}

			return content;
		} else {
			return null;
		}
	}

	public static void openDownloadedFile(DownloadTaskInfo info, Context context) {
		File downloadFile = new File(info.getFilePath());
		if (downloadFile.exists()) {
			// URLs under "/resource/sound/" are treated as archives whatever their type. They are
			// unzipped into Setting.dataDir, a toast confirms, and the "VoiceAlarm" window is
			// refreshed; any failure is dropped silently.
			if (!info.getUrl().toLowerCase(Locale.getDefault()).contains("/resource/sound/")){
				if (info.getType() != null && (info.getType().startsWith("theme") || info.getType().startsWith("font")|| info.getType().startsWith("wall_vedio")|| info.getType().startsWith("wall"))) {
					applyDownloadedFile(info, context);
				}
				else if(info.getType() != null && info.getType().startsWith("SetPhotoFromWeb")){
					String oldpath=info.getFilePath();
	  				File file=new File(oldpath);
					FileUtils2 fileUtils=new FileUtils2();
					try {
						fileUtils.copyFile(file,new File(Setting.dataDir+"webpicframe.jpg"));
					}catch (Exception e){
					}
					if (Launcher.getLauncher(context) != null) {
						Launcher.getLauncher(context).openWindowWithPath(WindowKeys.PHOTO_FRAME,	Setting.dataDir+"webpicframe.jpg");
					}
				}
				else {
					DownLoadService.openFile(context, downloadFile);
				}
			} else {
				try {
					ArchiveUtils.unzip(info.getFilePath(), Setting.dataDir);
					Setting.showToast(context, context.getString(R.string.WebAlarmSetSuccess));
					if (Launcher.getLauncher(context) != null) {
						Launcher.getLauncher(context).updateWindow("VoiceAlarm");
					}
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Requires a non-null type, which openDownloadedFile checks before calling. Branch order
	 * matters here as in buildSavePath: "wall_vedio" is tested before "wall".
	 */
	public static void applyDownloadedFile(DownloadTaskInfo info, Context context) {
		if (info.getType().startsWith("theme")) {
			TextUtilsEx.unpackTheme(info.getFilePath());
			TextUtilsEx.installTheme(info.getFilePath());
			Setting.refreshTheme(context);
			TextUtilsEx.applyTheme(context, info.getExtraInfo1());
		} else if (info.getType().startsWith("font")) {
			CenterDataParser.WallpaperItem item = new CenterDataParser.WallpaperItem();
			// Font types must look like "font|name|thumbUrl"; with fewer than three "|"-separated
			// parts the indexing throws, and nothing here catches it.
			item.photoName = info.getType().split("\\|")[1];
			// The font location is recomputed with buildSavePath instead of being taken from the
			// stored file path, and it becomes the DecorCurrentFont setting.
			item.dirName = buildSavePath(context, info.getUrl(), info.getType());
			item.thumbUrl = info.getType().split("\\|")[2];
			FontDecorView.addFont(context, item);
			Setting.putString(context, "DecorCurrentFont", item.dirName);
			Setting.notifyChange(context, "DecorCurrentFont_" + item.dirName);
		} else if (info.getType().startsWith("wall_vedio")) {// 动态壁纸
			VideoWallpaperUtils.applyVideoWallpaper(context, info.getFilePath());
		}else if (info.getType().startsWith("wall")) {
			if (Launcher.getLauncher(context) != null) {
				Launcher.getLauncher(context).applyWallpaper(info.getFilePath());
			}
		}

	}
}
