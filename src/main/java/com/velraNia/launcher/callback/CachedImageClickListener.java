/*
 * Adds nothing to NetworkImageClickListener; the path is passed where that class expects a URL.
 */
package com.velraNia.launcher.callback;

// Shows a chat picture kept on this device full size.
class CachedImageClickListener extends NetworkImageClickListener {
    CachedImageClickListener(ChatMsgAdapter owner, String path) {
        super(owner, path);
    }
}
