/*
 * One withdrawal record: a string id, time, amount and prompt text, plus three integer codes for
 * type, status and online-status display. Values are kept exactly as set; nothing here gives the
 * integer codes a meaning, and they default to 0 when never set.
 */
package com.velraNia.mobilecircle.entity;

public class WithdrawalsRecordEntity {

    private String id;
    private int withdrawalsType;
    private String withdrawalsTime;
    /**
     * The amount is a String, so it keeps whatever formatting the sender used.
     */
    private String withdrawalsMoney;
    /**
     * Status and the online-display code are separate ints, so setting one leaves the other
     * unchanged.
     */
    private int withdrawalsStatus;
    private int showOnlineStatus;
    private String withdrawalsPrompt;


    public String getWithdrawalsPrompt() {
        return withdrawalsPrompt;
    }

    public void setWithdrawalsPrompt(String withdrawalsPrompt) {
        this.withdrawalsPrompt = withdrawalsPrompt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWithdrawalsType() {
        return withdrawalsType;
    }

    public void setWithdrawalsType(int withdrawalsType) {
        this.withdrawalsType = withdrawalsType;
    }

    public String getWithdrawalsTime() {
        return withdrawalsTime;
    }

    public void setWithdrawalsTime(String withdrawalsTime) {
        this.withdrawalsTime = withdrawalsTime;
    }

    public String getWithdrawalsMoney() {
        return withdrawalsMoney;
    }

    public void setWithdrawalsMoney(String withdrawalsMoney) {
        this.withdrawalsMoney = withdrawalsMoney;
    }

    public int getWithdrawalsStatus() {
        return withdrawalsStatus;
    }

    public void setWithdrawalsStatus(int withdrawalsStatus) {
        this.withdrawalsStatus = withdrawalsStatus;
    }

    public int getShowOnlineStatus() {
        return showOnlineStatus;
    }

    public void setShowOnlineStatus(int showOnlineStatus) {
        this.showOnlineStatus = showOnlineStatus;
    }
}
