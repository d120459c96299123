/*
 * Holds one share-and-sign-in response as read-only fields: today's sign state, tip texts, a share
 * count, a list of sign days with prizes and a list of shareable videos. Nothing in the class
 * assigns these fields, so each getter returns null or 0 unless they are set from outside the
 * class.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

public class ShareVideo {

    /**
     * IsSignToday and IsSign are plain ints, not booleans, and the class attaches no meaning or
     * range to their values.
     */
    private int IsSignToday;
    private String NextdayTips;
    private int ShareCount;
    private List<SignListBean> SignList;
    private String StatusTips;
    private List<ShareVideo.VideoListBean> VideoList;

    public int getIsSignToday() {
        return IsSignToday;
    }

    public String getNextdayTips() {
        return NextdayTips;
    }

    public int getShareCount() {
        return ShareCount;
    }

    public List<SignListBean> getSignList() {
        return SignList;
    }

    public String getStatusTips() {
        return StatusTips;
    }

    public List<ShareVideo.VideoListBean> getVideoList() {
        return VideoList;
    }

    public static class SignListBean {

        private String Day;
        private int IsSign;
        private String Prize;

        public String getDay() {
            return Day;
        }

        public int getIsSign() {
            return IsSign;
        }

        public String getPrize() {
            return Prize;
        }
    }

    public static class VideoListBean {

        private String CoverUrl;
        private String ShareUrl;
        private String Title;
        private String VideoUrl;
        /**
         * ViewCount is a String rather than a number, so a caller has to parse it before any
         * arithmetic.
         */
        private String ViewCount;

        public String getCoverUrl() {
            return CoverUrl;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public String getViewCount() {
            return ViewCount;
        }
    }
}

