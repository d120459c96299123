// Stand-in for the iFlytek speech SDK's SynthesizerPlayer: reads text aloud through the SDK's SynthTask,
// which needs the speech service; there is none here, so the listener hears an error at the end.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.msc.d.SynthTask;

import java.util.ArrayList;

public class SynthesizerPlayer {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String voiceName = "xiaoyan", backgroundSound = "0";
    private int speed = 50, volume = 50;
    private SynthTask task;

    private SynthesizerPlayer(Context context, String initParam) {
        this.context = context;
        SpeechContext.getInstance().setInitParam(initParam);
    }

    public static SynthesizerPlayer createSynthesizerPlayer(Context context, String initParam) {
        return new SynthesizerPlayer(context, initParam);
    }

    public void setVoiceName(String name) { voiceName = name; }
    public void setSpeed(int speed) { this.speed = speed; }
    public void setVolume(int volume) { this.volume = volume; }
    public void setBackgroundSound(String sound) { backgroundSound = sound; }

    /**
     * Only forwards buffering progress and the end to the listener, on the main thread; nothing is
     * played, so onPlayBegin and onPlayPercent never fire, unlike the SDK's player, which plays
     * the audio and reports its progress.
     */
    public void playText(String text, String params, final SynthesizerPlayerListener listener) {
        cancel();
        task = new SynthTask(context);
        String all = "vcn=" + voiceName + ",spd=" + speed + ",vol=" + volume + ",bgs=" + backgroundSound
                + (params == null || params.isEmpty() ? "" : "," + params);
        task.speak(text, all, new SynthesisCallback() {
            public void onBuffer(ArrayList<byte[]> chunks, final int percent, final int begin, final int end) {
                main.post(new Runnable() {
                    public void run() { listener.onBufferPercent(percent, begin, end); }
                });
            }

            public void onCancel() {
            }

            public void onEnd(final SpeechError error) {
                main.post(new Runnable() {
                    public void run() { listener.onEnd(error); }
                });
            }
        });
    }

    public void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /** The SDK's name for destroy. */
    public void Destory() {
        cancel();
    }
}
