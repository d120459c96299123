/*
 * Typed response wrapper for a user's in-session status: amounts used, a display flag, a String
 * amount, a time-slot state and message, and a nested online-time record. The record's value is
 * display text, so the example 00:05:02 stays a string rather than a parsed duration. Outer
 * accessors use camel case over underscore fields, while OnLineTime keeps underscores in its
 * accessor names.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

public class SessionUserInfoRes extends ResponseBean<SessionUserInfoRes.SessionUserInfoResponse> {

    public static class SessionUserInfoResponse {

        private int used_money;
        /**
         * An int rather than a boolean; it reads 0 when the field was never set.
         */
        private int is_show_used_money;
        private int used_integral;
        /**
         * title : 已登陆
         * value : 00:05:02
         */

        private OnLineTime onlinetime;

        /**
         * Held as a String, unlike the int amounts above, so any arithmetic needs parsing first
         * and null has to be handled.
         */
        private String yundou_amount;
        private int time_slot_status;// 时间段状态 1时间段内 0时间段外
        private String time_slot_msg;// 时间段提示语
        public int getTimeSlotStatus() {
            return time_slot_status;
        }
        public void setTimeSlotStatus(int status){
            time_slot_status = status;
        }
        public String getTimeSlotMsg(){
            return time_slot_msg;
        }
        public void setTimeSlotMsg(String msg){
            time_slot_msg = msg;
        }
        public OnLineTime getOnlinetime() {
            return onlinetime;
        }

        public void setOnlinetime(OnLineTime onlinetime) {
            this.onlinetime = onlinetime;
        }

        public int getUsedMoney() {
            return used_money;
        }

        public void setUsedMoney(int used_money) {
            this.used_money = used_money;
        }

        public int getIsShowUsedMoney() {
            return is_show_used_money;
        }

        public void setIsShowUsedMoney(int is_show_used_money) {
            this.is_show_used_money = is_show_used_money;
        }

        public String getYundouAmount() {
            return yundou_amount;
        }

        public void setYundouAmount(String yundou_amount) {
            this.yundou_amount = yundou_amount;
        }

        public int getUsedIntegral() {
            return used_integral;
        }

        public void setUsedIntegral(int used_integral) {
            this.used_integral = used_integral;
        }

        public static class OnLineTime {
            private String title;
            private String value;
            /**
             * These ints read 0 when never set, so an absent value looks the same as an explicit
             * 0.
             */
            private int delay_show;
            private int time_slot_in;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public int getDelay_show() {
                return delay_show;
            }

            public void setDelay_show(int delay_show) {
                this.delay_show = delay_show;
            }

            public int getTime_slot_in() {
                return time_slot_in;
            }

            public void setTime_slot_in(int time_slot_in) {
                this.time_slot_in = time_slot_in;
            }
        }
    }
}
