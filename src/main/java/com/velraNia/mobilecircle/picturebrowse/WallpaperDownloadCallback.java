/*
 * Completion handler for the AQuery download started by setWallpaper. After a successful download
 * it copies the browser's temp file either to the app list background file or into the wallpaper
 * cache and the current wallpaper file. It records the choice in settings, broadcasts an update
 * and then closes the viewer. Setting here is the com.miraria.mobiletool class, not the one used
 * for screen size.
 */
package com.velraNia.mobilecircle.picturebrowse;

import android.view.ViewGroup;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.decor.ThemeWallpaperPage;
import com.ixrinix.PageSwitcher;
import com.miraria.mobiletool.FileUtils2;
import com.miraria.mobiletool.Setting;

import java.io.File;

class WallpaperDownloadCallback extends AjaxCallback<File>
{
	final PictureBrowser browser;

	final boolean setAsBackground;

	WallpaperDownloadCallback(PictureBrowser browser, boolean isWind)
	{
		this.browser = browser;
		this.setAsBackground = isWind;
	}

	public void callback(String url, File file, AjaxStatus status)
	{
		// AQuery calls this when the download ends; all the work is in onDownloaded.
		onDownloaded(url, file, status);
	}

	public void onDownloaded(String url, File file, AjaxStatus status)
	{
		// A non-200 status or a missing file returns early, leaving the viewer open.
		if (status.getCode() != 200 || file == null || !file.exists())
		{
			return;
		}

		FileUtils2 fileUtils = new FileUtils2();
		try
		{
			// The copies read browser.tempFile, the same file that was passed to the download.
			if (browser.tempFile.exists())
			{
				if (setAsBackground)
				{
					// Directory strings are joined to file names with no separator added, so they
					// must end in one.
					String destPath = Setting.wallpaperDir + "wndbg.jpg";
					fileUtils.copyFile(browser.tempFile, new File(destPath));
					Setting.saveValue(browser.context, "AppListBg", destPath);
					browser.sendFavorUpdate(7);
				}
				else
				{
					// Cache entries are named by the MD5 of the URL, so the same URL always maps
					// to the same cache file.
					String newFile = Launcher.md5(url);
					String destPath = Setting.wallpaperCacheDir + newFile;
					File destFile = new File(destPath);
					File oldDir = new File(Setting.wallpaperDir);
					if (!oldDir.exists())
						oldDir.mkdir();
					File bgFileUrl = new File(Setting.wallpaperDir + "bg_v.jpg");
					if (!bgFileUrl.exists())
						oldDir.mkdir();
					fileUtils.copyFile(browser.tempFile, new File(destPath));
					fileUtils.copyFile(browser.tempFile, bgFileUrl);
					Setting.saveValue(browser.context, "FAVOR_SET_WALLPAPER", "true");
					// The wallpaper is applied and page 1 selected only if the cache copy now
					// exists.
					if (destFile.exists())
					{
						Setting.saveValue(browser.context, "DecorCurrentWallpaper", destPath);
						ThemeWallpaperPage.applyPath(browser.context, destPath);
						PageSwitcher.setPage(browser.context, 1);
						browser.sendFavorUpdate(6);
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
		
		// Reached after any successful download, whether or not the copies worked, because
		// failures above are swallowed.
		if (browser.popupView != null && browser.popupView.getParent() != null)
		{
			((ViewGroup) browser.popupView.getParent()).removeView(browser.popupView);
			browser.popupView = null;
		}
		if ((Launcher.getLauncher(browser.context)) != null)
			Launcher.getLauncher(browser.context).onPopupClosed();
	}
}
