/*
 * Records microphone audio into AMR narrowband files in one directory, through a single instance
 * shared by the process. start creates the directory if it is missing, picks a new UUID file name,
 * sets up and starts a MediaRecorder, and then notifies the listener. stop releases the recorder,
 * and stopAndDelete also removes the file. The recording flag and the current file path are shared
 * state read by getAmplitudeLevel and getFilePath. The remaining public methods are aliases for
 * these.
 */
package com.velraNia.control;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

public class AudioRecorder {
    /**
     * The single shared instance, created on first use in getInstance.
     */
    private static AudioRecorder instance;
    private MediaRecorder recorder;
    /**
     * Set true only after MediaRecorder.start succeeds; getAmplitudeLevel reads it.
     */
    private boolean recording;
    private String dir;
    private String filePath;
    public RecordListener listener;

    private AudioRecorder(String dir) {
        this.dir = dir;
    }

    /**
     * Only the first call's dir is used; later calls return the same instance and ignore their
     * argument.
     */
    public static AudioRecorder getInstance(String dir) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(dir);
                }
            }
        }
        return instance;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Any exception during setup is swallowed, so recording stays false and the listener is not
     * called; filePath is already set to the new file by then.
     */
    public void start() {
        try {
            recording = false;
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            String fileName = this.newFileName();
            File outputFile = new File(dirFile, fileName);
            this.filePath = outputFile.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            recording = true;
            if (listener != null) {
                listener.onStarted();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * A random UUID gives each start its own file, so earlier recordings are not overwritten.
     */
    private String newFileName() {
        return (UUID.randomUUID()).toString() +
                ".amr";
    }

    // Scales the current amplitude to 1..level + 1
    public int getAmplitudeLevel(int level) {
        // Example: with level 7 and a max amplitude of 16384, 7*16384/32768 = 3, so 4 is returned.
        // It returns 1 when not recording or on any exception.
        try {
            if (recording) {
                return level * recorder.getMaxAmplitude() / 32768 + 1;
            }
        } catch (Exception ignored) {
        }
        return 1;
    }

    /**
     * Exceptions are ignored, including the one raised when no recorder exists; the recording flag
     * is not changed here.
     */
    public void stop() {
        try {
            recorder.stop();
            recorder.release();
            recorder = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * After this, getFilePath returns null until the next start.
     */
    public void stopAndDelete() {
        stop();
        if (this.filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * From here down the methods are aliases: getRecordPath for getFilePath, the start and finish
     * names for start and stop, and the cancel names for stopAndDelete.
     */
    public String getRecordPath() {
        return getFilePath();
    }

    public void startRecording() {
        start();
    }

    public void stopRecording() {
        stop();
    }

    public void onRecordFinished() {
        stop();
    }

    public void release() {
        stop();
    }

    public void cancelRecording() {
        stopAndDelete();
    }

    public void onRecordCancelled() {
        stopAndDelete();
    }

    /**
     * Called only after the recorder has actually started.
     */
    public interface RecordListener {
        void onStarted();
    }
}
