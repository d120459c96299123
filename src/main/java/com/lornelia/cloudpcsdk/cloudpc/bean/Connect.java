/*
 * Response type whose data payload is DataBean, holding a queue entry, the c_data string,
 * TestServerInfo entries and Meal entries. mould_data is kept as a raw JsonElement and turned into
 * the nested mould_data class only on request. Meal carries a session's host, integer port fields,
 * session key and product flags, and it is also reused as the payload of PartnerConsume.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

public class Connect extends ApiResponse<Connect.DataBean> {
    /**
     * Kept untyped because Gson would throw on an empty string or array if this were declared as
     * the nested class.
     */
    private JsonElement mould_data;

    public JsonElement getMould_data() {
        return mould_data;
    }

    public void setMould_data(JsonElement mould_data) {
        this.mould_data = mould_data;
    }

    // mould_data comes as an object, or as an empty string/array when there is none
    public mould_data mouldDataToBean() {
        // An absent field or a JSON null also yields null, since neither is a JSON object.
        if (mould_data == null || !mould_data.isJsonObject()) {
            return null;
        }
        // In a class literal the name resolves to the nested type mould_data, not to the field of
        // the same name; a new Gson with default settings is built on each call.
        return new Gson().fromJson(mould_data, mould_data.class);
    }

    public static class DataBean {
        /**
         * Queue entry; only its order int is read from it.
         */
        private QueBean que_data;
        private String c_data;
        /**
         * List of TestServerInfo entries; null when absent.
         */
        private List<TestServerInfo> idc_data;
        /**
         * List of Meal entries; null when absent.
         */
        private List<Meal> ser_data;

        public QueBean getQue_data() {
            return que_data;
        }

        public void setQue_data(QueBean que_data) {
            this.que_data = que_data;
        }

        public String getC_data() {
            return c_data;
        }

        public void setC_data(String c_data) {
            this.c_data = c_data;
        }

        public List<TestServerInfo> getIdc_data() {
            return idc_data;
        }

        public void setIdc_data(List<TestServerInfo> idc_data) {
            this.idc_data = idc_data;
        }

        public List<Meal> getSer_data() {
            return ser_data;
        }

        public void setSer_data(List<Meal> ser_data) {
            this.ser_data = ser_data;
        }
    }

    public static class QueBean {
        /**
         * Stays 0 when the response omits it.
         */
        private int order;

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }

    /**
     * It shares its name with the field above, so renaming one means updating the return type and
     * class literal in mouldDataToBean.
     */
    public static class mould_data {
        private String mould;
        private TimeSlotDataBean time_slot_data;
        /**
         * The prices are strings and must be parsed before any arithmetic.
         */
        private String notvip_price;
        private String vip_price;

        public String getMould() {
            return mould;
        }

        public void setMould(String mould) {
            this.mould = mould;
        }

        public TimeSlotDataBean getTime_slot_data() {
            return time_slot_data;
        }

        public void setTime_slot_data(TimeSlotDataBean time_slot_data) {
            this.time_slot_data = time_slot_data;
        }

        public String getNotvip_price() {
            return notvip_price;
        }

        public void setNotvip_price(String notvip_price) {
            this.notvip_price = notvip_price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        /**
         * Holds start_time, end_time and price, all as strings.
         */
        public static class TimeSlotDataBean {
            private String start_time;
            private String end_time;
            private String price;

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }

    public static class Meal {
        private String pcode;
        private String ip;
        /**
         * The integer fields stay 0 when missing from the response.
         */
        private int centport;
        private int videoport;
        private int audioport;
        private int rdpport;
        private int speed_port;
        private String session_key;
        private String cid;
        private String c_type;
        private String product_vip;
        private String game_mark;
        private String login_name;
        private String etime;

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getCentport() {
            return centport;
        }

        public void setCentport(int centport) {
            this.centport = centport;
        }

        public int getVideoport() {
            return videoport;
        }

        public void setVideoport(int videoport) {
            this.videoport = videoport;
        }

        public int getAudioport() {
            return audioport;
        }

        public void setAudioport(int audioport) {
            this.audioport = audioport;
        }

        public int getRdpport() {
            return rdpport;
        }

        public void setRdpport(int rdpport) {
            this.rdpport = rdpport;
        }

        public int getSpeed_port() {
            return speed_port;
        }

        public void setSpeed_port(int speed_port) {
            this.speed_port = speed_port;
        }

        public String getSession_key() {
            return session_key;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getC_type() {
            return c_type;
        }

        public void setC_type(String c_type) {
            this.c_type = c_type;
        }

        public String getProduct_vip() {
            return product_vip;
        }

        public void setProduct_vip(String product_vip) {
            this.product_vip = product_vip;
        }

        public String getGame_mark() {
            return game_mark;
        }

        public void setGame_mark(String game_mark) {
            this.game_mark = game_mark;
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

        /**
         * Case-insensitive substring test: "Win_RDP_1" gives true, and null gives false.
         */
        public static boolean TypeContainsRdp(String pcode) {
            return pcode != null && pcode.toLowerCase().contains("rdp");
        }
    }
}
