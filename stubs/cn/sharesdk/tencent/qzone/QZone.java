// Stand-in for ShareSDK's QZone platform (share and third-party sign-in); no such service is reachable here.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
