/*
 * Runnable that takes the newest frame from the session's ImageReader and hands it to
 * ImageHelper.saveScreenCut. A successful save opens the shared ShareImageDialog with the saved
 * file. A missing frame or a failed save shows the screenshot-failed toast.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.annotation.TargetApi;
import android.media.Image;
import android.os.Build;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.task.ScreenCaptureTask;
import com.lornelia.gamestream.core.tools.ImageHelper;
import com.lornelia.gamestream.core.ui.dialog.ShareImageDialog;

import java.io.File;

// Takes the newest mirrored frame, saves it and offers it for sharing.
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class VirtualDisplayTask implements Runnable {
    final SessionRestartState state;

    VirtualDisplayTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        // acquireLatestImage skips older queued frames and returns null when no new frame is
        // ready. So both a missing reader and an empty queue reach the failure toast.
        Image image = state.imageReader == null ? null : state.imageReader.acquireLatestImage();
        if (image == null) {
            state.presenterCallbacks.showToast(state.activity.getString(R.string.dl_screenshuts_failed));
            return;
        }
        ImageHelper.saveScreenCut(state.activity, image, new ScreenCaptureTask.OnScreenCaptureListener() {
            @Override
            public void onCaptureSuccess(File file) {
                // A callback that arrives after the activity began finishing is dropped, since its
                // dialog would open on a window that is going away.
                if (state.activity.isFinishing()) return;
                // The dialog is built on first use and kept in the shared state, so later
                // screenshots reuse it.
                if (state.shareImageDialog == null) state.shareImageDialog = new ShareImageDialog(state.activity);
                state.shareImageDialog.showImage(file);
            }

            @Override
            public void onCaptureFailed() {
                state.presenterCallbacks.showToast(state.activity.getString(R.string.dl_screenshuts_failed));
            }
        });
    }
}
