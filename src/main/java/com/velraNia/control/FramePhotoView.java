/*
 * Shares one photo path across the whole app through a static field.
 */
package com.velraNia.control;

// Photo frame window state; photoPath is the picture the frame shows.
public class FramePhotoView {
    public static String photoPath;
}
