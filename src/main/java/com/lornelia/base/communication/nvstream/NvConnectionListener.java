/*
 * Some callbacks come from stream receive threads: AudioStream and VideoStream call
 * connectionTerminated from them, and VideoStream calls connectionStarted from its receive thread.
 */
package com.lornelia.base.communication.nvstream;

import android.graphics.Bitmap;

// What a stream connection reports to its screen.
public interface NvConnectionListener {
    // The connection stages in the order NvConnection runs them.
    enum Stage {
        LAUNCH_APP, RTSP_HANDSHAKE, CONTROL_START, VIDEO_START, AUDIO_START, INPUT_START, MOUSE_START;

        /**
         * Enum constants are single shared instances, so a name set here changes getName for every
         * user of that stage.
         */
        private String name;

        public String getName() {
            // Falls back to the constant's own name, such as "LAUNCH_APP", until setName is
            // called.
            return name == null ? name() : name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    void stageStarting(Stage stage);

    void stageComplete(Stage stage);

    void stageFailed(Stage stage, String exceptionMessage);

    void connectionStarted();

    void connectionTerminated(Exception e);

    void displayMessage(String message);

    void displayTransientMessage(String message);

    void notifyPoorNetworkConnection();

    void notifyNetworkDelay(int delayNetwork);

    // host notices: type 1 disconnect countdown (value seconds), 2-4 billing notices
    void notifyMessage(int type, int value);

    void notifyDiscountPeriod(String info, boolean canceled);

    void notifyMouseMode(boolean relative);

    void notifyMouseCursor(Bitmap mouse, int hotspotX, int hotspotY, int connectHotspotXOffset);
}
