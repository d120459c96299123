/*
 * Data of a consume confirmation: account, product_code and time_slot_in, all kept as plain
 * strings with no checks.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class PartnerConsumeConfirmResponse {
    private String account;
    private String product_code;
    /**
     * A string; any time format is left to the caller.
     */
    private String time_slot_in;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getTime_slot_in() {
        return time_slot_in;
    }

    public void setTime_slot_in(String time_slot_in) {
        this.time_slot_in = time_slot_in;
    }
}
