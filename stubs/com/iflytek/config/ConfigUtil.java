// Stand-in for the iFlytek speech SDK's config helper: only a local engine works without the network.
package com.iflytek.config;

public class ConfigUtil {
    public static boolean needsNetwork(Config params) {
        return !EngineConfig.isLocal(params);
    }
}
