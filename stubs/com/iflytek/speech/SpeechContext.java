// Stand-in for the iFlytek speech SDK's SpeechContext: the init parameters (app id) given at start.
package com.iflytek.speech;

public class SpeechContext {
    private static final SpeechContext INSTANCE = new SpeechContext();
    private String initParam = "";

    public static SpeechContext getInstance() {
        return INSTANCE;
    }

    public void setInitParam(String initParam) {
        this.initParam = initParam;
    }

    public String getInitParam() {
        return initParam;
    }
}
