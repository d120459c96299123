// Stand-in for the iFlytek speech SDK's synthesis session with its service. No speech service is
// reachable here: initialising it fails with SpeechError.ERROR_NO_SERVICE.
package com.iflytek.msc.d;

import android.content.Context;

import com.iflytek.config.Config;
import com.iflytek.speech.SpeechError;

public class MscSession {
    public static void init(Context context, String initParam) throws SpeechError {
        throw new SpeechError(SpeechError.ERROR_NO_SERVICE, 30000);
    }

    public boolean start(Context context, Config params, String charset) { return false; }
    public void write(byte[] text) { }
    public boolean isFinished() { return true; }
    public byte[] readChunk() { return null; }
    public int getSampleCount() { return 0; }
    public int getFlow(String key) { return 0; }
    public void setResult(String result) { }
}
