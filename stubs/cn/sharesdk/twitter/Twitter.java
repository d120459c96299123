// Stand-in for ShareSDK's Twitter platform (share and third-party sign-in); no such service is reachable here.
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {
    public static final String NAME = "Twitter";

    public Twitter() {
        super(NAME);
    }
}
