package com.lornelia.gamestream.core.binding.input.capture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.gamestream.core.binding.input.raw.RawInputListener;

/**
 * Android 8+ captures the pointer on the focused view (relative events arrive as
 * SOURCE_MOUSE_RELATIVE); Android 7 hides the pointer and reads AXIS_RELATIVE_X/Y; older versions
 * can't capture.
 */
public class InputCaptureFactory {
    public static CaptureProvider getInputCaptureProvider(Activity activity, RawInputListener rawInputListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new PointerCaptureProvider(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new RelativeAxisCaptureProvider(activity);
        }
        return new CaptureProvider();
    }

    @TargetApi(Build.VERSION_CODES.O)
    static class PointerCaptureProvider extends CaptureProvider {
        private final Activity activity;

        PointerCaptureProvider(Activity activity) {
            this.activity = activity;
        }

        private View target() {
            return activity.getWindow().getDecorView().findFocus();
        }

        @Override
        public void enableCapture() {
            super.enableCapture();
            View v = target();
            if (v != null) v.requestPointerCapture();
        }

        @Override
        public void disableCapture() {
            super.disableCapture();
            View v = target();
            if (v != null) v.releasePointerCapture();
        }

        @Override
        public boolean eventHasRelativeMouseAxes(MotionEvent event) {
            return event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE;
        }

        @Override
        public float getRelativeAxisX(MotionEvent event) {
            return event.getX();
        }

        @Override
        public float getRelativeAxisY(MotionEvent event) {
            return event.getY();
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    static class RelativeAxisCaptureProvider extends CaptureProvider {
        private final Activity activity;

        RelativeAxisCaptureProvider(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void enableCapture() {
            super.enableCapture();
            activity.getWindow().getDecorView().setPointerIcon(
                    android.view.PointerIcon.getSystemIcon(activity, android.view.PointerIcon.TYPE_NULL));
        }

        @Override
        public void disableCapture() {
            super.disableCapture();
            activity.getWindow().getDecorView().setPointerIcon(null);
        }

        @Override
        public boolean eventHasRelativeMouseAxes(MotionEvent event) {
            return isCapturing && (event.getAxisValue(MotionEvent.AXIS_RELATIVE_X) != 0
                    || event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y) != 0);
        }

        @Override
        public float getRelativeAxisX(MotionEvent event) {
            return event.getAxisValue(MotionEvent.AXIS_RELATIVE_X);
        }

        @Override
        public float getRelativeAxisY(MotionEvent event) {
            return event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y);
        }
    }
}
