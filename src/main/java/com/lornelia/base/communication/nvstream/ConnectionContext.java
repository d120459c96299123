/*
 * One mutable holder passed to AudioStream and VideoStream. They read the address, ports,
 * sessionKey, config, renderer and video size from it, and the three volatile flags are read and
 * written across threads.
 */
package com.lornelia.base.communication.nvstream;

import android.content.Context;

import com.lornelia.base.communication.nvstream.av.video.VideoDecoderRenderer;

import java.net.InetAddress;

// State shared by the streams of one connection.
public class ConnectionContext {
    public final Context context;
    public NvConnectionListener listener;
    public StreamConfig config;
    public InetAddress address;
    public String sessionKey;
    public String streamId;
    public int appId;
    public int controlPort;
    public int videoPort;
    public int audioPort;
    public int mousePort;
    public int testNetDelayPort;
    public boolean testNetworkDelayEnabled;
    /**
     * Starts as Unknown and is passed unchanged to the renderer's setup.
     */
    public VideoDecoderRenderer.VideoFormat videoFormat = VideoDecoderRenderer.VideoFormat.Unknown;
    public VideoDecoderRenderer renderer;
    public int[] streamParams;
    public int featureFlags;
    public int width;
    public int height;
    public int refreshRate;
    public int deviceWidth;
    public int deviceHeight;
    public int bitrate;
    public volatile boolean stopped;
    public volatile boolean stagesComplete;
    /**
     * VideoStream's first frame sets this while holding this object's lock.
     */
    public volatile boolean notifyStarted;

    public ConnectionContext(Context context) {
        this.context = context;
    }
}
