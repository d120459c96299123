/*
 * Immutable record of one media-store video row, with name, file path, size and length, filled by
 * VideoLoader.
 */
package com.velraNia.mobilecircle.videoloader;

/** A video file of the device's media store. */
public class Video {
    private final String name;
    private final String path;
    private final long size;
    private final long duration;

    public Video(String name, String path, long size, long duration) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        // Taken from the media store's SIZE column, which holds the file size in bytes.
        return size;
    }

    /** Length in milliseconds. */
    public long getDuration() {
        return duration;
    }
}
