// Stand-in for the iFlytek speech SDK's SpeechInitializer: the init parameters (app id) given at start.
package com.iflytek.speech;

public class SpeechInitializer {
    private static final SpeechInitializer INSTANCE = new SpeechInitializer();
    private String initParam = "";

    public static SpeechInitializer getInstance() {
        return INSTANCE;
    }

    public void setInitParam(String initParam) {
        this.initParam = initParam;
    }

    public String getInitParam() {
        return initParam;
    }
}
