// Stand-in for the iFlytek speech SDK's recognition session with its service. No speech service is
// reachable here: beginning a session fails with SpeechError.ERROR_NO_SERVICE.
package com.iflytek.msc.session;

import android.content.Context;

import com.iflytek.config.Config;
import com.iflytek.speech.SpeechError;

public class ResultTracker {
    public enum ResultStatus { noResult, hasResult, resultOver }

    public static void initialize(Context context, String initParam) {
    }

    public void sessionBegin(Context context, String scene, Config params, String grammar, boolean smsMode)
            throws SpeechError {
        throw new SpeechError(SpeechError.ERROR_NO_SERVICE, 30000);
    }

    public void writeAudio(byte[] data, int length) throws SpeechError {
        throw new SpeechError(SpeechError.ERROR_NO_SERVICE, 30000);
    }

    public void endAudio() throws SpeechError {
    }

    public boolean isVadEndPoint() { return false; }
    public int getVolume() { return 0; }
    public boolean isResultReady() { return false; }
    public ResultStatus getResultStatus() { return ResultStatus.noResult; }
    public byte[] getResult() { return null; }
    public int getIntValue(String key) { return 0; }
    public void sessionEnd(String reason) { }
}
