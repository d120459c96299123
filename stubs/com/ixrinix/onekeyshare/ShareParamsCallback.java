// Stand-in for the one-key-share kit's hook that edits the share parameters for a platform.
package com.ixrinix.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareParamsCallback {
    void onShare(Platform platform, Platform.ShareParams params);
}
