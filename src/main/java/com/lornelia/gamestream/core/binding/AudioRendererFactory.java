/*
 * Supplies the stream's audio renderer, building a new AudioTrackRenderer on every call.
 */
package com.lornelia.gamestream.core.binding;

import com.lornelia.base.communication.nvstream.av.audio.AudioRenderer;
import com.lornelia.gamestream.core.binding.audio.AudioTrackRenderer;

/**
 * create AudioRenderer
 */

public class AudioRendererFactory {
    public static AudioRenderer getAudioRenderer() {
        return new AudioTrackRenderer();
    }
}
