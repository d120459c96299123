// Stand-in for the iFlytek speech SDK's SynthesisCallback.
package com.iflytek.speech;

import java.util.ArrayList;

public interface SynthesisCallback {
    void onBuffer(ArrayList<byte[]> chunks, int percent, int beginPos, int endPos);

    void onCancel();

    void onEnd(SpeechError error);
}
