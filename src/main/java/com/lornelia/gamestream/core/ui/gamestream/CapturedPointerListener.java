/*
 * Forwards every captured-pointer event of a view to SessionRestartState.handleMouseEvent, the
 * same path GameStreamActivity uses for generic motion. Its return value tells the view whether
 * the event was consumed, and it applies only on API 26 and up.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

// Captured mouse events of the stream view go through the mouse handling.
@TargetApi(Build.VERSION_CODES.O)
class CapturedPointerListener implements View.OnCapturedPointerListener {
    final SessionRestartState state;

    CapturedPointerListener(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public boolean onCapturedPointer(View view, MotionEvent event) {
        return state.handleMouseEvent(event);
    }
}
