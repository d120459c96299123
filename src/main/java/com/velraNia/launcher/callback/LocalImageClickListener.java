/*
 * Behaves exactly like NetworkImageClickListener, with a device path in place of a URL.
 */
package com.velraNia.launcher.callback;

// Shows a chat picture kept on this device full size.
class LocalImageClickListener extends NetworkImageClickListener {
    LocalImageClickListener(ChatMsgAdapter owner, String path) {
        super(owner, path);
    }
}
