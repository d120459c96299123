package com.velraNia.launcher;

/**
 * Adds a title and a hidden flag to the stored item fields.
 */
class BaseInfo extends ItemInfo {
	/**
	 * Indicates the title of this application.
	 */
	CharSequence title;

	/**
	 * whether or not this application is currently hidden
	 */
	boolean hidden;
}
