package com.velraNia.launcher;

import android.content.ContentValues;

/**
 * Represents an item in the launcher.
 *
 */
public class ItemInfo {
	/**
	 * A unique ID for each item.
	 */
	long itemId = -1;
	/**
	 * The id of the container that holds this item.
	 */
	public long container = -1;
	/**
	 * Indicates the screen in which the shortcut is located.
	 */
	public int screen = -1;
	public int direction = -1;

	/**
	 * Empty rather than null by default, so writeToValues stores empty strings.
	 */
	public String iconPackage = "";
	public String groupFlag = "";
	/**
	 * Indicates the X position of the associated cell.
	 */
	public int cellX = -1;
	/**
	 * Indicates the Y position of the associated cell.
	 */
	public int cellY = -1;
	/**
	 * Indicates the X cell span.
	 */
	public int spanX = 1;
	/**
	 * Indicates the Y cell span.
	 */
	public int spanY = 1;
	/**
	 * The type of this item.
	 */
	public int itemType;
	// the kind of info: 0 shortcut, 2 folder, 1001 search bar
	int infoType;

	public boolean virtual = false;

	/**
	 * Copies every stored field except virtual, which stays false on the copy.
	 */
	ItemInfo(ItemInfo info) {
		itemId = info.itemId;
		cellX = info.cellX;
		direction = info.direction;
		cellY = info.cellY;
		spanX = info.spanX;
		spanY = info.spanY;
		screen = info.screen;
		itemType = info.itemType;
		container = info.container;
		groupFlag = info.groupFlag;
		iconPackage = info.iconPackage;
	}

	ItemInfo() {
	}

	/**
	 * Virtual items write itemType alone. itemId is not among the values.
	 */
	void writeToValues(ContentValues values) {
		values.put("itemType", itemType);

		if (!virtual) {
			values.put("container", container);
			values.put("screen", screen);
			values.put("cellX", cellX);
			values.put("direction", direction);
			values.put("cellY", cellY);
			values.put("spanX", spanX);
			values.put("spanY", spanY);
			values.put("iconPackage", iconPackage);
			values.put("groupFlag", groupFlag);
		}
	}

}
