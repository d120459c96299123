package com.velraNia.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class ShortcutInfo extends ItemInfo {
	/**
	 * If the icon is not custom, this contains a reference to the
	 * shortcut icon as an application's resource.
	 */
	Intent.ShortcutIconResource iconResource;

	/**
	 * The application icon.
	 */
	public Drawable icon;
	boolean customIcon;
	boolean hasRotate;
	// 0 landscape, 1 portrait
	int orientation;
	int packageFlag;
	String intentUri;
	boolean synced;
	int index;

	String defaultTitle = "";
	/**
	 * The intent used to start the application.
	 */
	public Intent intent;

	public boolean isInstalled;
	public boolean isCustomIcon;
	public int itemType;

	public CharSequence title;
	
	/**
	 * 应用的分组情况,默认为空
	 */
	public String groupFlag = "";

	public ShortcutInfo() {
		super();
		infoType = 0;
	}

	/**
	 * Copy constructor. It needs non-null title and intent. The icon drawable is shared with the
	 * source.
	 */
	ShortcutInfo(ShortcutInfo info) {
		super(info);
		title = info.title.toString();
		intent = new Intent(info.intent);
		if (info.iconResource != null) {
			// Fresh resource object so edits to the copy do not reach the source.
			iconResource = new Intent.ShortcutIconResource();
			iconResource.packageName = info.iconResource.packageName;
			iconResource.resourceName = info.iconResource.resourceName;
		}

		icon = info.icon;

		isInstalled = info.isInstalled;

		isCustomIcon = info.isCustomIcon;
		itemType = info.itemType;
		groupFlag = info.groupFlag;
	}

	final void setActivity(ComponentName className, int launchFlags) {
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(className);
		intent.setFlags(launchFlags);
		// Resets the type code to 0 because this now launches an app.
		infoType = 0;
	}

	@Override
	public void writeToValues(ContentValues values) {
		super.writeToValues(values);
		// the type the callers set is this class's own itemType (10001 for the desktop's own items), which the load reads back
		values.put("itemType", itemType);
		values.put("title",
				title != null ? title.toString() : null);
		values.put("intent",
				intent != null ? intent.toUri(0) : null);
		values.put("groupFlag",
				groupFlag);
		// A custom icon with no drawable returns early and writes no iconType.
		if (isCustomIcon || customIcon) {
			if (icon == null) {
				return;
			}
			values.put("iconType",
					1);
		} else {
			values.put("iconType",
					0);
			// Only non-custom icons store the resource package and name.
			if (iconResource != null) {
				values.put("iconPackage",
						iconResource.packageName);
				values.put("iconResource",
						iconResource.resourceName);
			}
		}
	}

	@Override
	public String toString() {
		// Returns "" for a null or empty title, so the result is never null.
		return TextUtils.isEmpty(this.title) ? "" : this.title.toString();
	}

}
