package com.lornelia.gamestream.core.binding.input.capture;

import android.view.MotionEvent;

// Grabs the mouse for the stream so that it reports relative motion.
public class CaptureProvider {
    protected boolean isCapturing;

    public void enableCapture() {
        isCapturing = true;
    }

    public void disableCapture() {
        isCapturing = false;
    }

    public void destory() {
    }

    public boolean isCapturingEnabled() {
        return isCapturing;
    }

    public boolean eventHasRelativeMouseAxes(MotionEvent event) {
        return false;
    }

    public float getRelativeAxisX(MotionEvent event) {
        return 0;
    }

    public float getRelativeAxisY(MotionEvent event) {
        return 0;
    }
}
