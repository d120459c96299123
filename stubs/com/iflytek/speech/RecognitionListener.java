// Stand-in for the iFlytek speech SDK's RecognitionListener.
package com.iflytek.speech;

import java.util.ArrayList;

public interface RecognitionListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onVolumeChanged(int volume);

    void onResults(ArrayList<RecognizerResult> results, boolean isLast);

    void onCancel();

    void onEnd(SpeechError error);
}
