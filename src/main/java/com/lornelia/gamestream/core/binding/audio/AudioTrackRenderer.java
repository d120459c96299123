/*
 * Plays decoded 16-bit PCM audio through an Android AudioTrack held in one field.
 * streamInitialized builds and starts the track, playDecodedAudio writes each decoded block into
 * it, and streamClosing releases it. streamInitialized therefore has to return true before any
 * audio is written.
 */
package com.lornelia.gamestream.core.binding.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.lornelia.base.communication.nvstream.av.audio.AudioRenderer;
import com.lornelia.gamestream.core.utils.GSLog;

/**
 * 使用音频轨道进行数据渲染
 */
public class AudioTrackRenderer implements AudioRenderer {

    private AudioTrack audioTrack;

    public AudioTrackRenderer() {

    }

    @Override
    public boolean streamInitialized(int channelCount, int channelMask, int samplesPerFrame, int sampleRate) {

        int channelConfig;

        // Only 1, 2, 4 and 6 channels map to an output layout; any other count returns false
        // before a track exists.
        switch (channelCount) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            case 4:
                channelConfig = AudioFormat.CHANNEL_OUT_QUAD;
                break;
            case 6:
                channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
                break;
            default:
                GSLog.severe("Decoder returned unhandled channel count");
                return false;
        }

        // Size in bytes of one frame of 16-bit samples
        int frameSize = samplesPerFrame * 2;
        // Buffer two frames
        int desiredBufferSize = frameSize * 2;

        try {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    channelConfig, AudioFormat.ENCODING_PCM_16BIT, desiredBufferSize,
                    AudioTrack.MODE_STREAM);

            audioTrack.play();
        } catch (Exception chex1) {
            try {
                if (audioTrack != null) {
                    audioTrack.release();
                }
            } catch (Exception ex) {
            }

            // Retry with at least the minimum buffer size, rounded up to whole frames
            desiredBufferSize = (Math.max(AudioTrack.getMinBufferSize(sampleRate,
                    channelConfig, AudioFormat.ENCODING_PCM_16BIT), desiredBufferSize) + (frameSize - 1)) / frameSize * frameSize;

            // For example, samplesPerFrame 240 gives a frameSize of 480 and a first size of 960;
            // if the minimum buffer is 3000, the retry uses (3000 + 479) / 480 * 480 = 3360. This
            // second attempt has no catch, so its exception reaches the caller.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    channelConfig, AudioFormat.ENCODING_PCM_16BIT, desiredBufferSize,
                    AudioTrack.MODE_STREAM);


            audioTrack.play();
        }

        GSLog.info("Audio track buffer size: " + desiredBufferSize);



        return true;
    }

    @Override
    public void playDecodedAudio(byte[] audioData, int offset, int length) {
        // In stream mode this write blocks until the bytes fit in the track's buffer.
        audioTrack.write(audioData, offset, length);
    }

    @Override
    public void streamClosing() {
        // The null check covers closing a stream whose initialisation never built a track.
        if (audioTrack != null) {
            audioTrack.release();
        }
    }

    @Override
    public int getCapabilities() {
        return 0;
    }
}
