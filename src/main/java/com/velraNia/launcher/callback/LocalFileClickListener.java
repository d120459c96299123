/*
 * The stored path is wrapped in a File and given to JsonParser.openFile with the adapter's
 * context. Nothing is downloaded; the path is used as it stands.
 */
package com.velraNia.launcher.callback;

import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

import java.io.File;

// Opens a file a chat message sent from this device.
class LocalFileClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;
    final String path;

    LocalFileClickListener(ChatMsgAdapter owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        JsonParser.openFile(owner.context, new File(path));
    }
}
