/*
 * Typed response wrapper for the result of quitting a session, whose payload holds two ids, a
 * title and start and end times. The payload can be passed between Android components as a
 * Parcelable. writeToParcel writes int, String, int, String, String, and the Parcel constructor
 * reads them back in that same order. The separate QuitSessionAppResponseCreator class rebuilds
 * instances through that constructor.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornelia.gamestream.core.io.ResponseBean;

public class QuitSessionAppRes extends ResponseBean<QuitSessionAppRes.QuitSessionAppResponse> {

    public static class QuitSessionAppResponse implements Parcelable {
        /**
         * Android looks up this static field by name when unparcelling the type; it delegates to
         * the package-private creator class.
         */
        public final static Creator<QuitSessionAppResponse> CREATOR = new QuitSessionAppResponseCreator();
        /**
         * 机房id
         */
        private int idc_id;

        /**
         * 机房名称
         */
        private String idc_title;

        /**
         * 游戏id
         */
        private int ser_id;

        /**
         * 开始时间
         */
        private String start_time;

        /**
         * 结束时间
         */
        private String end_time;

        /**
         * Protected, yet the creator can call it because it sits in the same package. A new field
         * has to be read here at the same position where writeToParcel writes it, or every later
         * value is read misaligned.
         */
        protected QuitSessionAppResponse(Parcel in) {
            idc_id = in.readInt();
            idc_title = in.readString();
            ser_id = in.readInt();
            start_time = in.readString();
            end_time = in.readString();
        }

        /**
         * Leaves ints at 0 and strings null until the setters run.
         */
        public QuitSessionAppResponse() {

        }

        public int getIdc_id() {
            return idc_id;
        }

        public void setIdc_id(int idc_id) {
            this.idc_id = idc_id;
        }

        public String getIdc_title() {
            return idc_title;
        }

        public void setIdc_title(String idc_title) {
            this.idc_title = idc_title;
        }

        public int getSer_id() {
            return ser_id;
        }

        public void setSer_id(int ser_id) {
            this.ser_id = ser_id;
        }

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

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(idc_id);
            dest.writeString(idc_title);
            dest.writeInt(ser_id);
            dest.writeString(start_time);
            dest.writeString(end_time);
        }

        @Override
        public String toString() {
            return "QuitSessionAppResponse{" +
                    "idc_id = " + idc_id + '\'' +
                    ",idc_title = " + idc_title + '\'' +
                    ",ser_id = " + ser_id + '\'' +
                    ",start_time = " + start_time + '\'' +
                    ",end_time = " + end_time + '\'' +
                    '}';
        }
    }
}
