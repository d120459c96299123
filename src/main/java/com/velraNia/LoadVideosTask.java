/*
 * Gets the video list from VideoLoader and turns each existing file outside Setting.recyclePath
 * into an IconifiedText with modification time and size. It posts the result as message 11024 when
 * the Vedio view is current.
 */
package com.velraNia;

import android.os.Message;

import com.velraNia.mobilecircle.videoloader.Video;
import com.velraNia.mobilecircle.videoloader.VideoLoader;
import com.ixrinix.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载视频文件
 */
class LoadVideosTask implements Runnable {
    final MyComputer computer;

    LoadVideosTask(MyComputer computer) { this.computer = computer; }

    @Override
    public void run() {
        // The list exists before loading, so a null or empty loader result, or an exception, still
        // posts an empty list.
        List<IconifiedText> videoList = new ArrayList<>();

        try {
            List<Video> videos = new VideoLoader(computer.context11).loadVideos();

            if (videos != null && videos.size() > 0) {
                for (Video video : videos) {
                    File videoFile = new File(video.getPath());
                    if (videoFile.exists()
                            && !videoFile.getAbsolutePath().contains(Setting.recyclePath)) {
                        videoList.add(new IconifiedText(videoFile.getPath(),
                                videoFile.lastModified(), videoFile.length()));
                    }
                }
            }
        } catch (Exception ex) { }

        // Results are dropped when another view is current, so they cannot replace what is on
        // screen.
        if (computer.curDir == MyComputer.CurDir.Vedio) {
            Message message = computer.delayHandler.obtainMessage();
            message.what = 11024;
            message.obj = videoList;
            computer.delayHandler.sendMessage(message);
        }
    }
}
