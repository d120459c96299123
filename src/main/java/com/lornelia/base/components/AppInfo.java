/*
 * Holds process-wide app facts in static fields. obtainAppInfo fills the context, version code,
 * version name and develop flag from a Context, while the pre-release, V-mode and server values
 * are set separately through their own setters. The server value is first read from the
 * setting.server system property when the class loads, and host() returns it in place of whatever
 * host is passed in.
 */
package com.lornelia.base.components;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lornelia.gamestream.core.R;

import java.lang.ref.WeakReference;

public class AppInfo {
	private static final String TAG = "AppInfo";

	private static WeakReference<Context> mContext;
	private static int mVersionCode;
	private static String mVersionName;
	private static boolean mDevelopMode;
	private static boolean mIsPreReleaseMode;
	private static boolean mIsVMode;
	// The SDK's server setting: null keeps each host the SDK gives; once set (-Dsetting.server or setServer), one server answers every host by path.
	private static String mServer;

	static {
		// Runs once at class load, so a -Dsetting.server value is in place before any caller
		// reaches host(); a missing property leaves mServer null.
		setServer(System.getProperty("setting.server"));
	}

	public static void obtainAppInfo(Context context) {
		setContext(context);
		setVersionCode(context);
		setVersionName(context);
		setDevelopMode(context);
	}

	/**
	 * obtainAppInfo must run first, otherwise mContext is still null and this throws; after the
	 * Context has been garbage collected, the weak reference yields null.
	 */
	public static Context getContext() {
		return mContext.get();
	}

	public static int getVersionCode() {
		return mVersionCode;
	}

	public static String getVersionName() {
		return mVersionName;
	}

	public static boolean isDevelopMode() {
		return mDevelopMode;
	}

	public static boolean isPreReleaseMode() {
		return mIsPreReleaseMode;
	}

	public static boolean isVMode() {
		return mIsVMode;
	}
	public static void setPreRelease(boolean preReleaseMode) {
		mIsPreReleaseMode = preReleaseMode;
	}
	public static void setVMode(boolean VMode) {
		mIsVMode = VMode;
	}

	public static void setServer(String server) {
		// Appends a trailing slash so the value can be joined directly with a path, e.g. "srv"
		// becomes "srv/" while "srv/" is kept as is; null passes through, so host() goes back to
		// returning its argument.
		mServer = server == null || server.endsWith("/") ? server : server + "/";
	}

	// The address that stands for one of the SDK's hosts, resolved when used.
	public static String host(String host) {
		return mServer != null ? mServer : host;
	}

	private static void setContext(Context context) {
		mContext = new WeakReference<>(context);
	}

	private static void setVersionName(Context context) {
		try {
			mVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	private static void setVersionCode(Context context) {
		try {
			// If the package lookup fails, the error is logged and mVersionCode keeps its earlier
			// value, which is 0 before any successful call.
			mVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void setDevelopMode(Context context) {
		if(context == null){
			mDevelopMode = false;
			return;
		}
		mDevelopMode = context.getResources().getBoolean(R.bool.dl_isDevelopMode);
	}
}
