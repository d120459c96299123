/*
 * The response nests as code plus data, and data holds the room's details and its member list;
 * Gson fills each field by its name.
 */
package com.miraria.data;

import java.util.List;

// One chat room with its members, as the chat server returns it (Gson bean).
public class RoomMembersInfo {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Reuses RoomInfo's room bean, so the room fields here carry the same keys as in the room
         * list.
         */
        private RoomInfo.DataBean topicInfo;
        private List<MembersBean> members;

        public RoomInfo.DataBean getTopicInfo() { return topicInfo; }
        public List<MembersBean> getMembers() { return members; }

        public static class MembersBean {
            private String account;
            private String nickName;
            private String headUrl;

            public String getAccount() { return account; }
            /**
             * Unlike the other beans, members have setters, so their values can be changed after
             * parsing.
             */
            public void setAccount(String account) { this.account = account; }
            public String getNickName() { return nickName; }
            public void setNickName(String nickName) { this.nickName = nickName; }
            public String getHeadUrl() { return headUrl; }
            public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
        }
    }
}
