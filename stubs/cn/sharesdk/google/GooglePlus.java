// Stand-in for ShareSDK's GooglePlus platform (share and third-party sign-in); no such service is reachable here.
package cn.sharesdk.google;

import cn.sharesdk.framework.Platform;

public class GooglePlus extends Platform {
    public static final String NAME = "GooglePlus";

    public GooglePlus() {
        super(NAME);
    }
}
