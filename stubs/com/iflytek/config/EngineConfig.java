// Stand-in for the iFlytek speech SDK's engine choice: local when the params say engine_type=local.
package com.iflytek.config;

public class EngineConfig {
    public static boolean isLocal(Config params) {
        return "local".equals(params.get("engine_type"));
    }
}
