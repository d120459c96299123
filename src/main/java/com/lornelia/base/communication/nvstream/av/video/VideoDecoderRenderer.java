/*
 * VideoStream drives the order of calls: setup, then start, then submitDecodeUnit from its receive
 * thread, then stop and release on abort.
 */
package com.lornelia.base.communication.nvstream.av.video;

// Decodes the video stream's access units onto a render target.
public abstract class VideoDecoderRenderer {
    public enum VideoFormat {
        Unknown, H264, H265
    }

    /**
     * Returning false makes VideoStream give up before it opens any socket.
     */
    public abstract boolean setup(VideoFormat format, int width, int height, int redrawRate, Object renderTarget, int drFlags);

    public abstract void start();

    public abstract void stop();

    public abstract void release();

    // One complete Annex-B access unit.
    public abstract void submitDecodeUnit(byte[] data, int length, int frameNumber, long receiveTimeMs);

    public abstract int getCapabilities();

    public abstract int getAverageEndToEndLatency();

    public abstract int getAverageDecoderLatency();
}
