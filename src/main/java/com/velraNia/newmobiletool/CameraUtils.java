/*
 * Reads a camera's supported preview sizes and supplies a comparator that sorts sizes in ascending
 * order.
 */
package com.velraNia.newmobiletool;

import android.hardware.Camera;

import java.util.Comparator;
import java.util.List;

public class CameraUtils {


    public static List<Camera.Size> getPreviewSizes(Camera camera) {
        return camera.getParameters().getSupportedPreviewSizes();
    }

    /**
     * Orders by height, then width; 640x480 sorts before 1280x480, and both sort before 320x720.
     */
    public static class PreviewSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size s1, Camera.Size s2) {
            if (s1.height != s2.height)
                return s1.height - s2.height;
            else
                return s1.width - s2.width;
        }
    }

}
