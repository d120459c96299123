// Stand-in for ShareSDK's QQ platform (share and third-party sign-in); no such service is reachable here.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
