/*
 * One static final String key, shared by callers that open the photo frame window.
 */
package com.velraNia.control;

// Keys of windows opened by key through the launcher.
public class WindowKeys {
    public static final String PHOTO_FRAME = "FramePhoto";
}
