/*
 * Applies a theme passed in an intent, or failing that a decor font, and then finishes at once.
 * With a ThemeData extra it records the theme name and package, copies the theme's resource folder
 * into the data directory and a fresh cache copy, persists the settings, resets font, wallpaper
 * and icon options, reloads the theme and sends a theme-changed broadcast. The steps run in that
 * fixed order, so the resource copy and resets are done before reloadTheme and the broadcast.
 * Without the theme extra, only the "Para" extra is read as a font command.
 */
package com.velraNia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velraNia.mobiletool.ThemeData;
import com.miraria.data.FileUtils;
import com.miraria.mobiletool.FileUtils2;
import com.miraria.mobiletool.Setting;

import java.io.File;

/**
 * 应用 intent 中传入的主题或装饰字体，然后关闭
 */
public class ScreenLoader extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.applyThemeFromIntent(intent);

        // Finishes whether or not anything was applied; the activity has no UI of its own.
        this.finish();
    }    
    


	/**
	 * 如果下载完主题则将主题包中的资料文件夹复制到本软件资料文件夹下
	 */
	private void copyThemeResources() {
		// Moves the downloaded theme's resources into the app data folder, deleting the source
		// after a successful copy so it is not copied again.
		File source = new File(Setting.getDataDir(this)
				+ "/theme_res/win/");

    	File target = new File(Setting.dataDir + "/theme_res/win/");
    	if (source.exists()) {
    		try {
        		FileUtils.copyDirectory(source, target);
        		//主题包安装完毕后删除主题包中的资料文件夹
        		FileUtils2 fileUtils = new FileUtils2();
    			fileUtils.deleteRecursive(source);
			} catch (Exception e) {
			}
    	}
    	
        // The cache copy is rebuilt from scratch each time so stale files from an earlier theme
        // are dropped before the new copy.
        File cache = new File(getCacheDir() + "/theme_res/win/");
        //先删除缓存包中的资料文件夹
        FileUtils.deleteDir(cache.getAbsolutePath());
        if (!cache.exists())
        	cache.mkdirs();
        //将资料文件夹复制到缓存路径
    	if (target.exists()) {
    		try {
				FileUtils.copyDirectory(target, cache);
				// Only reached when the copy succeeds; if copyDirectory throws, themeResDir keeps
				// its previous value.
				Setting.themeResDir = cache.getPath();
			} catch (Exception e) {
			}
    	}
	}

	private void applyDecorFontFromIntent() {
		String intro = getIntent().getStringExtra("Para");
        // Only values starting with the prefix act as font commands; a null or other "Para" leaves
        // the font setting untouched.
        if (intro != null && intro.startsWith("DecorCurrentFont_")) {
        	String fontName;
            // The "Delete" suffix clears the font by storing an empty name.
            if (intro.equals("DecorCurrentFont_Delete")) {
            	fontName = "";
            } else {
                int index = intro.indexOf("DecorCurrentFont_");
                // Takes the text after the prefix; startsWith makes index 0, so
                // "DecorCurrentFont_Roboto" gives "Roboto".
                fontName = intro.substring("DecorCurrentFont_".length() + index);
            }
            Setting.setString(this, "DecorCurrentFont", fontName);
        }

	}

	/**
	 * 将主题包的信息设置到软件里面
	 * 复制主题包附带的资料文件夹
	 * 发送主题变更广播
	 */
	private boolean applyThemeFromIntent(Intent intent) {
		
		try {
			// Without a theme extra, the font command is handled instead and false is returned.
			if (intent == null || !intent.hasExtra("")) {
				applyDecorFontFromIntent();
				return false;
			}

			//所下载的主题包包含的信息
			ThemeData themeData = intent.getParcelableExtra("");
			boolean disableRestart = intent.getBooleanExtra("ScreenLoader.DISABLE_RESTART", false);
			//保存选择主题的名字
			Setting.themeName = themeData.name;
			//保存选择主题包的包名
			Setting.themePackage = themeData.packageName;

			// Marks that a theme switch has happened and clears the downloaded flag.
			Setting.themeDownloaded = false;
			Setting.themeSwitched = true;
			
			//如果下载完主题则将主题包中的资料文件夹复制到本软件资料文件夹下
			copyThemeResources();
			//保存主题的名字
			Setting.setString(this, "ThemeName", Setting.themeName);
			//保存当前主题包的包名
			Setting.setString(this, "ThemePackage", Setting.themePackage);
	        // A package can match both checks and then is stored under both keys.
	        if (Setting.themePackage.contains("windowsstyle"))
	        	Setting.setString(this,"ThemePackageForWindows", Setting.themePackage);
	        if (Setting.themePackage.contains("favorstyle"))
	        	Setting.setString(this, "ThemePackageForFavor", Setting.themePackage);
	        
	        //清空桌面字体设置
            if (Setting.themePackage.contains("windowsstyle")) {
            	Setting.setString(this, "DesktopFontColor", "");
            	Setting.setString(this, "DesktopFontBold", "");
            	Setting.setString(this, "DesktopFontUnderLine", "");
            	Setting.setString(this, "DesktopFontItalic", "");
            	Setting.setString(this, "DesktopFontShadow", "");
            	Setting.setString(this, "DesktopFontSize", "");
            }
			//设置windows桌面样式
			if (Setting.systemStyle == Setting.SystemStyle.Windows10){
				Setting.setString(this, "SystemStyle", "5");
				Setting.systemStyle = Setting.SystemStyle.Windows10;
			}else {
				Setting.setString(this, "SystemStyle", "4");
				Setting.systemStyle = Setting.SystemStyle.DefaultWindow;
			}

			// Resets run before reloadTheme so the reload reads the cleared values.
			resetThemeSettings();
			
			Setting.reloadTheme(this);
			
			//发送主题变更广播
			broadcastThemeChanged(disableRestart);
			// True only when every step, including the broadcast, finished without throwing.
			return true;
		} catch (Exception e) {
		}
		
		return false;
	}
	
	/**
	 * Clears the current and decor font and the decor wallpaper, turns icon mask and workspace
	 * text back on, deletes the cached wallpaper file, then reloads settings so the in-memory
	 * state matches what was stored.
	 */
	private void resetThemeSettings() {
		Setting.currentFontName = "";
		Setting.setString(this, "CurrentFontName", "");
        Setting.setString(this,"DecorCurrentWallpaper", "");
        Setting.setString(this, "DecorCurrentFont", "");
        
        Setting.showIconMask = true;
        Setting.setBoolean(this, "isShowIconMask", Setting.showIconMask);
        // The icon-mask flag is written to both the preference store and the config, unlike
        // workspace text, which goes only to preferences.
        Setting.setConfig("isShowIconMask", Setting.showIconMask);
        Setting.showWorkspaceText = true;
        Setting.setBoolean(this, "isShowWorkspaceText", Setting.showWorkspaceText);
        
        Setting.setString(this, "FAVOR_SET_WALLPAPER", "true");
		File wallpaper = new File(Setting.wallpaperCachePath + "");
		if (wallpaper.exists()) {
			wallpaper.delete();
		}

        Setting.reloadSettings(this);
	}
	
	private void broadcastThemeChanged(boolean disableRestart) {
		// Prepares the theme change before notifying listeners, so receivers see the prepared
		// state.
		Setting.prepareThemeChange(this);
        Intent intent = new Intent();
        intent.setAction("com.moban.theme.changed");
        sendBroadcast(intent);
	}

}
