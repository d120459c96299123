// Stand-in for the iFlytek speech SDK's SpeechConfig: the recording sample rate.
package com.iflytek.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class SpeechConfig {
    public enum RATE {
        rate8k(8000), rate16k(16000);
        final int rate;

        RATE(int rate) {
            this.rate = rate;
        }
    }

    private static RATE rate = RATE.rate16k;

    public static void setSampleRate(RATE sampleRate) {
        rate = sampleRate;
    }

    public static int getSampleRate() {
        return rate.rate;
    }

    public static int getBufferSize() {
        return Math.max(AudioRecord.getMinBufferSize(getSampleRate(), AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), getSampleRate() / 5);
    }
}
