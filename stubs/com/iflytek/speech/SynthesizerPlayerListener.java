// Stand-in for the iFlytek speech SDK's SynthesizerPlayerListener.
package com.iflytek.speech;

public interface SynthesizerPlayerListener {
    void onPlayBegin();

    void onBufferPercent(int percent, int beginPos, int endPos);

    void onPlayPercent(int percent, int beginPos, int endPos);

    void onPlayPaused();

    void onPlayResumed();

    void onEnd(SpeechError error);
}
