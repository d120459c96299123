/*
 * Extends the stream library's decoder-renderer base with two abstract checks, one for HEVC and
 * one for AVC, which every subclass must answer.
 */
package com.lornelia.gamestream.core.binding.video;

import com.lornelia.base.communication.nvstream.av.video.VideoDecoderRenderer;

// A video decoder of this device, telling which formats it can decode.
public abstract class VideoRenderer extends VideoDecoderRenderer {
    public abstract boolean isHevcSupported();

    public abstract boolean isAvcSupported();
}
