/*
 * Speech playback listener whose callbacks for start, buffering, progress, pause, resume and end
 * are all empty, so playback events and errors are not acted on.
 */
package com.velraNia;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayerListener;

class SpeechSynthesisListener implements SynthesizerPlayerListener {
    final LanguageMaster owner;
    SpeechSynthesisListener(LanguageMaster owner) { this.owner = owner; }

    public void onEnd(SpeechError error) {}
    public void onBufferPercent(int percent, int beginPos, int endPos) {}
    public void onPlayPaused() {}
    public void onPlayPercent(int percent, int beginPos, int endPos) {}
    public void onPlayResumed() {}
    public void onPlayBegin() {}
}
