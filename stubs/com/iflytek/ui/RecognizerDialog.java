// Stand-in for the iFlytek speech SDK's RecognizerDialog: a listening dialog that runs the SDK's
// RecognitionSession. That session needs the speech service; there is none here, so the listener hears
// an error and the dialog closes.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.msc.session.RecognitionSession;
import com.iflytek.speech.RecognitionListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechInitializer;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;
    private String scene = "sms", grammar = "";
    private RecognitionSession session;

    public RecognizerDialog(Context context, String initParam) {
        super(context);
        SpeechInitializer.getInstance().setInitParam(initParam);
        // Shows only a fixed text label and ignores volume and speech begin or end, whereas the
        // SDK's dialog has its own layout with volume feedback.
        TextView label = new TextView(context);
        label.setText("Listening\u2026");
        label.setPadding(48, 48, 48, 48);
        setContentView(label);
        setOnDismissListener(d -> {
            if (session != null) {
                session.cancel();
                session = null;
            }
        });
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The params argument is ignored, and show passes an empty string to the session instead,
     * whereas the SDK passes these engine parameters on.
     */
    public void setEngine(String scene, String params, String grammar) {
        this.scene = scene;
        this.grammar = grammar;
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
        SpeechConfig.setSampleRate(rate);
    }

    @Override
    public void show() {
        super.show();
        session = new RecognitionSession(getContext());
        session.startListening(scene, "", grammar, new RecognitionListener() {
            public void onBeginOfSpeech() { }
            public void onEndOfSpeech() { }
            public void onVolumeChanged(int volume) { }
            public void onCancel() { }

            public void onResults(final ArrayList<RecognizerResult> results, final boolean isLast) {
                main.post(() -> {
                    if (listener != null) listener.onResults(results, isLast);
                });
            }

            public void onEnd(final SpeechError error) {
                main.post(() -> {
                    session = null;
                    if (listener != null) listener.onEnd(error);
                    dismiss();
                });
            }
        });
    }
}
