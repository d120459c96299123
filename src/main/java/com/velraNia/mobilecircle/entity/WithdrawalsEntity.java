/*
 * Withdrawal summary bean holding display, withdrawn, total and remaining money amounts, an invite
 * code and two percentages. Every value is a String, so amounts and percentages arrive already
 * formatted, and any arithmetic on them needs parsing by the caller; nothing here validates or
 * converts them.
 */
package com.velraNia.mobilecircle.entity;

/**
 * 提现总State
 */
public class WithdrawalsEntity {

    /**
     * Each field starts null and is replaced as a whole by its setter; no field is derived from
     * another, so totalMoney is not kept in step with withdrawalsMoney or surplusMoney.
     */
    private String showMoney;
    private String withdrawalsMoney;
    private String totalMoney;
    private String surplusMoney;
    private String myInviteCode;
    private String savePercent;
    private String dividedPercent;

    public String getShowMoney() {
        return showMoney;
    }

    public void setShowMoney(String showMoney) {
        this.showMoney = showMoney;
    }

    public String getWithdrawalsMoney() {
        return withdrawalsMoney;
    }

    public void setWithdrawalsMoney(String withdrawalsMoney) {
        this.withdrawalsMoney = withdrawalsMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(String surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }

    public String getSavePercent() {
        return savePercent;
    }

    public void setSavePercent(String savePercent) {
        this.savePercent = savePercent;
    }

    public String getDividedPercent() {
        return dividedPercent;
    }

    public void setDividedPercent(String dividedPercent) {
        this.dividedPercent = dividedPercent;
    }
}
