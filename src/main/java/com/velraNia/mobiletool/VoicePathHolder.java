/*
 * Holds a single public static path field that starts as null.
 */
package com.velraNia.mobiletool;

public class VoicePathHolder {
	public static String path = null;
}
