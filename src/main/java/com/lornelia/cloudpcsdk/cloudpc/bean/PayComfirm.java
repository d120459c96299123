/*
 * Types the reply of YunApi.buy: the shared status and message from ApiResponse, plus a DataBean
 * that holds a string and a Connect.Meal.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

public class PayComfirm extends ApiResponse<PayComfirm.DataBean> {

    public static class DataBean {
        private String cque_data;
        /**
         * Reuses the Meal type nested in Connect, so the shape of this field follows that class.
         */
        private Connect.Meal ser_data;

        public String getCque_data() {
            return cque_data;
        }

        public void setCque_data(String cque_data) {
            this.cque_data = cque_data;
        }

        public Connect.Meal getSer_data() {
            return ser_data;
        }

        public void setSer_data(Connect.Meal ser_data) {
            this.ser_data = ser_data;
        }
    }
}
