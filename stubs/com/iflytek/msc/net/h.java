// Stand-in for the iFlytek speech SDK's player log (its short name is kept).
package com.iflytek.msc.net;

public class h {
    public static void a(String message) {
        PerfLog.log(message);
    }
}
