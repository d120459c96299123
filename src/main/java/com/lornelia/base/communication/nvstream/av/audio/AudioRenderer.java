/*
 * AudioStream calls streamInitialized first and opens no socket if it returns false; streamClosing
 * follows on a setup failure or on abort.
 */
package com.lornelia.base.communication.nvstream.av.audio;

// Plays the decoded 16-bit PCM of the audio stream.
public interface AudioRenderer {
    boolean streamInitialized(int channelCount, int channelMask, int samplesPerFrame, int sampleRate);

    void playDecodedAudio(byte[] audioData, int offset, int length);

    void streamClosing();

    int getCapabilities();
}
