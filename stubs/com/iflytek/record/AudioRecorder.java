// Stand-in for the iFlytek speech SDK's AudioRecorder: reads the microphone on a thread of its own
// and hands each buffer to the listener.
package com.iflytek.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.iflytek.speech.SpeechError;

public class AudioRecorder {
    public interface RecordListener {
        void onRecordData(byte[] data, int length);

        void onRecordError(SpeechError error);
    }

    private static final int ERROR_RECORD = 20006;
    private final int sampleRate, bufferSize;
    private volatile boolean running;
    private AudioRecord record;

    public AudioRecorder(int sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
    }

    public void start(final RecordListener listener) {
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            record.startRecording();
        } catch (RuntimeException e) {
            listener.onRecordError(new SpeechError(ERROR_RECORD, 30000));
            return;
        }
        running = true;
        new Thread(() -> {
            byte[] buf = new byte[bufferSize];
            while (running) {
                int n = record.read(buf, 0, buf.length);
                if (n < 0) {
                    listener.onRecordError(new SpeechError(ERROR_RECORD, 30000));
                    break;
                }
                listener.onRecordData(buf, n);
            }
        }).start();
    }

    public void stop() {
        running = false;
        if (record != null) {
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
            }
            record.release();
            record = null;
        }
    }
}
