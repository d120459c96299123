/*
 * Record for a shortcut item with item type 3, holding its intents, URI, display mode and icon
 * details; writeToValues adds the shortcut's columns after the base ones.
 */
package com.velraNia.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

class ShortcutItemInfo extends BaseInfo {

	Intent intent;

	Intent baseIntent;

	Uri uri;

	int displayMode;

	Drawable icon;

	boolean customIcon;

	Intent.ShortcutIconResource iconResource;

	ShortcutItemInfo() {
		itemType = 3;
	}

	@Override
	void writeToValues(ContentValues values) {
		super.writeToValues(values);
		// title and uri are written without null checks, so both must be set before saving; intent
		// and iconResource are optional, and iconType is always stored as 0.
		values.put("title", title.toString());
		values.put("uri", uri.toString());
		if (intent != null) {
			values.put("intent", intent.toUri(0));
		}
		
		values.put("iconType", Integer.valueOf(0));
		values.put("displayMode", Integer.valueOf(displayMode));
		if (iconResource != null) {
			values.put("iconPackage",
					iconResource.packageName);
			values.put("iconResource",
					iconResource.resourceName);
		}
	}
}
