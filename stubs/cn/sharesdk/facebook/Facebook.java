// Stand-in for ShareSDK's Facebook platform (share and third-party sign-in); no such service is reachable here.
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }
}
