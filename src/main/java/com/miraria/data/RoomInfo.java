/*
 * Gson fills the private fields by reflection, so their names must match the JSON keys; with no
 * setters, the values are only read after parsing.
 */
package com.miraria.data;

import java.util.List;

// The chat rooms (topics) the user can see, as the chat server returns them (Gson bean).
public class RoomInfo {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String topicId;
        private String topicName;
        private String ownerAccount;

        public String getTopicId() { return topicId; }
        public String getTopicName() { return topicName; }
        public String getOwnerAccount() { return ownerAccount; }
    }
}
