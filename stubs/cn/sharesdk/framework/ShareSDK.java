// Stand-in for ShareSDK's entry point: hands out the platforms by name; none of them is authorised here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        // Always a new plain Platform, where ShareSDK gives that name's platform subclass.
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }
}
