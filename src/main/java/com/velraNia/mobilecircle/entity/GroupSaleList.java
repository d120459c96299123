/*
 * Maps a list of group sales with a tip text. Each entry carries an id, a title, a nick name and
 * head image, an end date, a status and a StillCount.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

public class GroupSaleList {

    private List<GroupInfoListBean> GroupInfoList;
    private String Tips;

    public List<GroupInfoListBean> getGroupInfoList() {
        return GroupInfoList;
    }

    public String getTips() {
        return Tips;
    }

    public static class GroupInfoListBean {

        private String EndDate;
        private String HeadUrl;
        private String Id;
        private String NickName;
        /**
         * Status is an int while StillCount is text, so callers read the two in different ways.
         */
        private int Status;
        private String StillCount;
        private String Title;

        public String getEndDate() {
            return EndDate;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public String getId() {
            return Id;
        }

        public String getNickName() {
            return NickName;
        }

        public int getStatus() {
            return Status;
        }

        public String getStillCount() {
            return StillCount;
        }

        public String getTitle() {
            return Title;
        }
    }
}

