/*
 * A plain value holder. StreamConfigBuilder's setters write straight into one private
 * StreamConfig, and build returns that same instance, so any field not set keeps the default
 * below.
 */
package com.lornelia.base.communication.nvstream;

import com.lornelia.base.communication.nvstream.http.NvApp;

// The parameters a stream is started with; built with StreamConfigBuilder.
public class StreamConfig {
    /**
     * The defaults are 1280x720 at a refresh rate of 60, bitrate 10000, a max packet size of 1024
     * and audio configuration 1. deviceWidth and deviceHeight stay 0 and app stays null unless
     * set.
     */
    private int width = 1280, height = 720;
    private int deviceWidth, deviceHeight;
    private int refreshRate = 60;
    /**
     * Null until setApp is called; nothing here checks it.
     */
    private NvApp app;
    private int bitrate = 10000;
    private boolean enableSops;
    private boolean adaptiveResolution;
    private boolean localAudioPlayback;
    private int maxPacketSize = 1024;
    private boolean remote;
    private boolean hevcSupported;
    private int audioConfiguration = 1;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public int getDeviceHeight() {
        return deviceHeight;
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public NvApp getApp() {
        return app;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * Getter and builder names differ here: getSops reads the value that setEnableSops wrote.
     */
    public boolean getSops() {
        return enableSops;
    }

    public boolean getAdaptiveResolutionEnabled() {
        return adaptiveResolution;
    }

    public boolean getPlayLocalAudio() {
        return localAudioPlayback;
    }

    public int getMaxPacketSize() {
        return maxPacketSize;
    }

    public boolean getRemote() {
        return remote;
    }

    public boolean getHevcSupported() {
        return hevcSupported;
    }

    // 1 stereo, 2 5.1 surround
    public int getAudioConfiguration() {
        // AudioStream treats only the value 2 as six-channel; any other value, including 0, gives
        // stereo.
        return audioConfiguration;
    }

    public static class StreamConfigBuilder {
        /**
         * The builder owns a single config for its whole life, so calling build twice returns the
         * same object and setters called after build still change it.
         */
        private final StreamConfig config = new StreamConfig();

        /**
         * There are no range checks anywhere, so zero or negative values are stored as given.
         */
        public StreamConfigBuilder setResolution(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        /**
         * The device resolution is kept separate from the stream resolution and is 0 by default.
         */
        public StreamConfigBuilder setDeviceResolution(int width, int height) {
            config.deviceWidth = width;
            config.deviceHeight = height;
            return this;
        }

        public StreamConfigBuilder setRefreshRate(int refreshRate) {
            config.refreshRate = refreshRate;
            return this;
        }

        public StreamConfigBuilder setApp(NvApp app) {
            config.app = app;
            return this;
        }

        public StreamConfigBuilder setBitrate(int bitrate) {
            config.bitrate = bitrate;
            return this;
        }

        public StreamConfigBuilder setEnableSops(boolean enable) {
            config.enableSops = enable;
            return this;
        }

        public StreamConfigBuilder enableAdaptiveResolution(boolean enable) {
            config.adaptiveResolution = enable;
            return this;
        }

        public StreamConfigBuilder enableLocalAudioPlayback(boolean enable) {
            config.localAudioPlayback = enable;
            return this;
        }

        public StreamConfigBuilder setMaxPacketSize(int size) {
            config.maxPacketSize = size;
            return this;
        }

        public StreamConfigBuilder setRemote(boolean remote) {
            config.remote = remote;
            return this;
        }

        public StreamConfigBuilder setHevcSupported(boolean supported) {
            config.hevcSupported = supported;
            return this;
        }

        public StreamConfigBuilder setAudioConfiguration(int audioConfiguration) {
            config.audioConfiguration = audioConfiguration;
            return this;
        }

        public StreamConfig build() {
            // Returns the builder's own instance, so later setter calls alter a config that has
            // already been handed out.
            return config;
        }
    }
}
