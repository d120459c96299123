// Stand-in for the install-attribution SDK's ClipboardHelper, which keeps the clipboard service.
package com.sh.sdk.shareinstall.device;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    private static final ClipboardHelper INSTANCE = new ClipboardHelper();
    private ClipboardManager clipboard;

    public static ClipboardHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
