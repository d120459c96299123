/*
 * Fills a static cache with the device's decoders on the first initializeWithContext call, then
 * answers lookups by mime type from that cache. Both methods synchronize on the class, so a lookup
 * never sees a half-filled list. findDecoder returns null until initialization has run.
 */
package com.lornelia.gamestream.core.binding.video;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

// Looks up the device's hardware video decoders once per process.
public class VideoRendererInitializer {
    private static List<MediaCodecInfo> decoders;

    public static synchronized void initializeWithContext(Context context) {
        // Later calls return at once, so the codec list is enumerated only once per process.
        if (decoders != null) return;
        decoders = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) decoders.add(info);
        }
    }

    // The first decoder for the mime type, preferring ones that aren't software codecs; null if none.
    static synchronized MediaCodecInfo findDecoder(String mimeType) {
        if (decoders == null) return null;
        MediaCodecInfo software = null;
        for (MediaCodecInfo info : decoders) {
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(mimeType)) continue;
                String name = info.getName().toLowerCase();
                // Names with these prefixes count as software codecs; only the first such match is
                // kept, as a fallback, while the search goes on.
                if (name.startsWith("omx.google.") || name.startsWith("c2.android.")) {
                    if (software == null) software = info;
                } else {
                    // The first match that isn't software wins at once, so a hardware decoder
                    // listed after a software one is still chosen.
                    return info;
                }
            }
        }
        return software;
    }
}
