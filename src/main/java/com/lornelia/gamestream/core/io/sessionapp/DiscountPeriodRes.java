/*
 * Typed response wrapper whose payload, DiscountPeriodResponse, carries a session's connection
 * details: a server address and login, a session key, several ports, and type, expiry and status
 * fields. It adds nothing to ResponseBean beyond fixing the payload type. Every payload member is
 * a plain field with a matching getter and setter, with no checks or conversion.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

public class DiscountPeriodRes extends ResponseBean<DiscountPeriodRes.DiscountPeriodResponse> {

    /**
     * Field names keep underscore spellings such as c_type and login_name, and the accessors
     * mirror them, so anything that fills or reads these by field name depends on that exact
     * spelling.
     */
    public static class DiscountPeriodResponse  {

        /**
         * 错误信息
         */
        private   String msg;

        /**
         * 	会话key
         */
        private   String cid;

        /**
         * 类型
         */

        private   int c_type;

        /**
         * 服务器IP
         */
        private   String ip;

        /**
         * 连接用的密码
         */
        private   String pwd;

        /**
         * 远程用名
         */
        private   String login_name;

        /**
         * 会话有效期
         */
        private   String etime;

        /**
         * 密码
         */
        private   String session_key;

        /**
         * Unlike the other ports, which are int, this one is a String, so callers must parse it
         * themselves and may get null where an int port would give 0.
         */
        private   String rdpport;

        /**
         * Int fields default to 0 when never set, so a missing port cannot be told apart from a
         * real port 0.
         */
        private   int	 audioport;

        private   int videoport;

        private   int centport;

        private   int product_vip;

        private   int speed_port;

        private   String pcode ;//机房编号

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getC_type() {
            return c_type;
        }

        public void setC_type(int c_type) {
            this.c_type = c_type;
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

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getSession_key() {
            return session_key;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        public String getRdpport() {
            return rdpport;
        }

        public void setRdpport(String rdpport) {
            this.rdpport = rdpport;
        }

        public int getAudioport() {
            return audioport;
        }

        public void setAudioport(int audioport) {
            this.audioport = audioport;
        }

        public int getVideoport() {
            return videoport;
        }

        public void setVideoport(int videoport) {
            this.videoport = videoport;
        }

        public int getCentport() {
            return centport;
        }

        public void setCentport(int centport) {
            this.centport = centport;
        }

        public int getProduct_vip() {
            return product_vip;
        }

        public void setProduct_vip(int product_vip) {
            this.product_vip = product_vip;
        }

        public int getSpeed_port() {
            return speed_port;
        }

        public void setSpeed_port(int speed_port) {
            this.speed_port = speed_port;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }
    }



}
