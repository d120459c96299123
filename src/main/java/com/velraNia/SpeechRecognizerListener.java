/*
 * Forwards each batch of speech recognition results to the language window, with the flag that
 * marks the final batch; the end callback, including any error, is ignored.
 */
package com.velraNia;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

class SpeechRecognizerListener implements RecognizerDialogListener {
    final LanguageMaster owner;
    SpeechRecognizerListener(LanguageMaster owner) { this.owner = owner; }

    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        owner.onRecognized(results, isLast);
    }

    public void onEnd(SpeechError error) {}
}
