package com.velraNia.mobilecircle.videoloader;

import java.util.List;

/**
 * Provider for videos.
 */
public interface VideoProvider {

    /**
     * Get videos.
     *
     * @return list of videos
     */
    public List<Video> getVideos();

}
