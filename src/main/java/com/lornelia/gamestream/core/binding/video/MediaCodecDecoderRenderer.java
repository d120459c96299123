package com.lornelia.gamestream.core.binding.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

/**
 * Decodes the stream with MediaCodec onto the stream surface. videoFormatPref: -1 forces H.265,
 * 1 prefers H.264, anything else takes H.265 when a decoder exists. Battery saver caps the
 * decoder at 30 fps.
 */
public class MediaCodecDecoderRenderer extends VideoRenderer {
    private static final String AVC = "video/avc";
    private static final String HEVC = "video/hevc";

    private final MediaCodecInfo avcDecoder;
    private final MediaCodecInfo hevcDecoder;
    private final boolean batterySaver;
    private MediaCodec codec;
    private Thread outputThread;
    private volatile boolean running;
    private long decoderLatencySum, endToEndLatencySum;
    private int latencyCount;

    public MediaCodecDecoderRenderer(Context context, int videoFormatPref, boolean batterySaver) {
        this.batterySaver = batterySaver;
        avcDecoder = VideoRendererInitializer.findDecoder(AVC);
        hevcDecoder = videoFormatPref == 1 ? null : VideoRendererInitializer.findDecoder(HEVC);
    }

    @Override
    public boolean isHevcSupported() {
        return hevcDecoder != null;
    }

    @Override
    public boolean isAvcSupported() {
        return avcDecoder != null;
    }

    @Override
    public boolean setup(VideoFormat format, int width, int height, int redrawRate, Object renderTarget, int drFlags) {
        String mime = format == VideoFormat.H265 ? HEVC : AVC;
        MediaCodecInfo decoder = format == VideoFormat.H265 ? hevcDecoder : avcDecoder;
        Surface surface = renderTarget instanceof SurfaceHolder ? ((SurfaceHolder) renderTarget).getSurface()
                : renderTarget instanceof Surface ? (Surface) renderTarget : null;
        if (decoder == null || surface == null) return false;
        try {
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(mime, width, height);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, batterySaver ? Math.min(30, redrawRate) : redrawRate);
            mediaFormat.setInteger(MediaFormat.KEY_PRIORITY, 0);
            codec = MediaCodec.createByCodecName(decoder.getName());
            codec.configure(mediaFormat, surface, null, 0);
            codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            return true;
        } catch (Exception e) {
            release();
            return false;
        }
    }

    @Override
    public void start() {
        if (codec == null || running) return;
        codec.start();
        running = true;
        outputThread = new Thread("Video - Renderer") {
            @Override
            public void run() {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (running) {
                    try {
                        int index = codec.dequeueOutputBuffer(info, 50000);
                        if (index >= 0) {
                            long nowUs = System.nanoTime() / 1000;
                            synchronized (MediaCodecDecoderRenderer.this) {
                                decoderLatencySum += Math.max(0, nowUs - info.presentationTimeUs) / 1000;
                            }
                            codec.releaseOutputBuffer(index, true);
                        }
                    } catch (IllegalStateException e) {
                        return;
                    }
                }
            }
        };
        outputThread.start();
    }

    @Override
    public void submitDecodeUnit(byte[] data, int length, int frameNumber, long receiveTimeMs) {
        if (!running) return;
        try {
            int index = codec.dequeueInputBuffer(100000);
            if (index < 0) return;
            ByteBuffer buffer = codec.getInputBuffer(index);
            buffer.clear();
            buffer.put(data, 0, Math.min(length, buffer.remaining()));
            codec.queueInputBuffer(index, 0, Math.min(length, buffer.capacity()), System.nanoTime() / 1000, 0);
            synchronized (this) {
                endToEndLatencySum += System.currentTimeMillis() - receiveTimeMs;
                latencyCount++;
            }
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void stop() {
        running = false;
        if (outputThread != null) {
            try {
                outputThread.join(500);
            } catch (InterruptedException ignored) {
            }
            outputThread = null;
        }
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }

    @Override
    public int getCapabilities() {
        return 0;
    }

    @Override
    public synchronized int getAverageEndToEndLatency() {
        return latencyCount == 0 ? 0 : (int) ((endToEndLatencySum + decoderLatencySum) / latencyCount);
    }

    @Override
    public synchronized int getAverageDecoderLatency() {
        return latencyCount == 0 ? 0 : (int) (decoderLatencySum / latencyCount);
    }
}
