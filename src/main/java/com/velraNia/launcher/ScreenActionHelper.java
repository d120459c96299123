/*
 * Only the callback interface is declared here; an implementer receives a change name and its
 * unread count on each call.
 */
package com.velraNia.launcher;

// Holds the listener NotifReceiver tells about new counts for the desktop icons.
class ScreenActionHelper {
    interface ScreenActionListener {
        /** action names what changed ("sms" or "phone"); state is its unread count. */
        void onScreenAction(String action, int state);
    }
}
