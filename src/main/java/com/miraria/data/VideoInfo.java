/*
 * Holds one page of video wallpapers as Gson parses it. The data list carries one VideoBean per
 * video, with its uploader, its picture, preview and video addresses, its price fields and its
 * download count. VideoBean is Serializable, so a single video can be put into an Intent or Bundle
 * and read on another screen.
 */
package com.miraria.data;

import java.io.Serializable;
import java.util.List;

// A page of video wallpapers from the video server (Gson bean).
public class VideoInfo {
    /**
     * Null when the reply has no data key.
     */
    public List<VideoBean> data;

    public static class VideoBean implements Serializable {
        /**
         * mobi, FavorablePrice and Favorablemobi are public and filled by Gson like the private
         * fields, but they have no accessors.
         */
        public int mobi;
        public String FavorablePrice;
        public int Favorablemobi;
        private String ID;
        private String NickName;
        private String HeadIMG;
        private String uploader;
        private String pic;
        private String preview;
        private String video;
        private String sortCode;
        private String downCount;
        private int size;
        private int buyflag;

        public String getID() { return ID; }
        public String getNickName() { return NickName; }
        public String getHeadIMG() { return HeadIMG; }
        public String getUploader() { return uploader; }
        public String getPic() { return pic; }
        public String getPreview() { return preview; }
        public String getVideo() { return video; }
        /**
         * video and size are the only fields with setters, so they are the only ones a caller can
         * change after parsing.
         */
        public void setVideo(String video) { this.video = video; }
        public String getSortCode() { return sortCode; }
        public String getDownCount() { return downCount; }
        public int getSize() { return size; }
        public void setSize(int size) { this.size = size; }
        public int getBuyflag() { return buyflag; }
    }
}
