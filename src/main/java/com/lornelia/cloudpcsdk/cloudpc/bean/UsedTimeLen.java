/*
 * Types the getUsedTime reply. Its data holds today's use time and the total use time as longs,
 * both 0 when absent.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

public class UsedTimeLen extends ApiResponse<UsedTimeLen.Data> {

    public static class Data {
        private long todayUseTime;
        private long useTime;

        public long getTodayUseTime() {
            return todayUseTime;
        }

        public void setTodayUseTime(long todayUseTime) {
            this.todayUseTime = todayUseTime;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }
    }
}
