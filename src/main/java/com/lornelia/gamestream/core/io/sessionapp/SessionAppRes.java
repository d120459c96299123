/*
 * Typed response wrapper for starting a session app, whose payload groups a list of service
 * entries with three queue and consumption objects. Each ServiceListItem gives one server's
 * address, login, session key, pcode and ports, all kept as Strings. The three nested data classes
 * declare no members, so an instance of them carries no values. Only whether such an object is
 * null or present can be told.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

import java.util.List;

public class SessionAppRes extends ResponseBean<SessionAppRes.SessionAppResponse> {
    /**
     * Fields use underscore names while most accessors use camel case, such as getSerData for
     * ser_data and getQueData for que_data; getCque_data keeps the underscore.
     */
    public static class SessionAppResponse {

        /**
         * 排队服务信息
         * que_data : []
         */

        private QueueData que_data;

        private CQueueData cque_data;

        private CSumeData csume_data;

        /**
         * Null until set, so iterating it without a null check throws.
         */
        private List<ServiceListItem> ser_data;

        public List<ServiceListItem> getSerData() {
            return ser_data;
        }

        public void setSerData(List<ServiceListItem> serList) {
            this.ser_data = serList;
        }

        public QueueData getQueData() {
            return que_data;
        }

        public void setQueData(QueueData queData) {
            this.que_data = queData;
        }

        public CQueueData getCque_data() {
            return cque_data;
        }

        public void setCque_data(CQueueData cque_data) {
            this.cque_data = cque_data;
        }

        public CSumeData getCsumeData() {
            return csume_data;
        }

        public void setCsumeData(CSumeData csume_data) {
            this.csume_data = csume_data;
        }

        /**
         * No fields or methods, so an instance holds nothing beyond its own presence; the same
         * holds for the two classes below.
         */
        public static final class QueueData {

        }

        public static final class CQueueData {

        }

        public static final class CSumeData {

        }

        /**
         * Has the same connection fields as DiscountPeriodResponse, minus its type, expiry and
         * int-only fields. Every port here is a String, so a caller must parse it before numeric
         * use and handle null.
         */
        public static final class ServiceListItem {
            /**
             * 会话key
             */
            private String cid;

            /**
             * 服务器IP
             */
            private String ip;

            /**
             * 连接用的密码
             */
            private String pwd;

            /**
             * 远程用名
             */
            private String login_name;

            /**
             * 密码
             */
            private String session_key;

            private String rdpport;

            private String audioport;

            private String videoport;

            private String centport;

            private String pcode ;//机房编号

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getPwd() {
                return pwd;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            /**
             * Accessor names drop the underscore of the fields they wrap: login_name here and
             * session_key below.
             */
            public String getLoginName() {
                return login_name;
            }

            public void setLoginName(String loginName) {
                this.login_name = loginName;
            }

            public String getSessionKey() {
                return session_key;
            }

            public void setSessionKey(String sessionKey) {
                this.session_key = sessionKey;
            }

            public String getRdpport() {
                return rdpport;
            }

            public void setRdpport(String rdpport) {
                this.rdpport = rdpport;
            }

            public String getAudioport() {
                return audioport;
            }

            public void setAudioport(String audioport) {
                this.audioport = audioport;
            }

            public String getVideoport() {
                return videoport;
            }

            public void setVideoport(String videoport) {
                this.videoport = videoport;
            }

            public String getCentport() {
                return centport;
            }

            public void setCentport(String centport) {
                this.centport = centport;
            }

            public String getPcode() {
                return pcode;
            }

            public void setPcode(String pcode) {
                this.pcode = pcode;
            }
        }

    }
}
