// Stand-in for the one-key-share kit's theme model, which ShareActivity reads.
package com.ixrinix.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;

public class OnekeyShareThemeImpl {
    public boolean silent, callbackEnabled, loading;
    public ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
    public HashMap<String, String> customFields = new HashMap<String, String>();
    public PlatformActionListener actionListener;
    public ShareParamsCallback callback;
    private final Platform.ShareParams params = new Platform.ShareParams();

    public void onPlatformSelected(Platform platform) {
        if (callback != null) {
            callback.onShare(platform, params);
        }
        platform.setPlatformActionListener(actionListener);
        platform.share(params);
    }

    public boolean isPlatformSupported(Platform platform) {
        return platform != null;
    }

    public boolean canShare(Platform platform) {
        return isPlatformSupported(platform);
    }

    public Platform.ShareParams createShareParams(Platform platform) {
        return params;
    }
}
