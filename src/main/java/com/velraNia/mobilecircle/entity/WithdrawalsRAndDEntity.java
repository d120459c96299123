/*
 * Groups a withdrawal total string with two lists, one of WithdrawalsRecordEntity and one of
 * WithdrawalsDetailEntity. The lists are typed as ArrayList and are stored and returned as the
 * same instances, so changes made through a getter show up in this object.
 */
package com.velraNia.mobilecircle.entity;

import java.util.ArrayList;

public class WithdrawalsRAndDEntity {

    private String totalWithdrawalsMoney;
    private ArrayList<WithdrawalsRecordEntity> listRecord;
    private ArrayList<WithdrawalsDetailEntity> listDetail;

    public String getTotalWithdrawalsMoney() {
        return totalWithdrawalsMoney;
    }

    public void setTotalWithdrawalsMoney(String totalWithdrawalsMoney) {
        this.totalWithdrawalsMoney = totalWithdrawalsMoney;
    }

    public ArrayList<WithdrawalsRecordEntity> getListRecord() {
        return listRecord;
    }

    public void setListRecord(ArrayList<WithdrawalsRecordEntity> listRecord) {
        this.listRecord = listRecord;
    }

    public ArrayList<WithdrawalsDetailEntity> getListDetail() {
        return listDetail;
    }

    public void setListDetail(ArrayList<WithdrawalsDetailEntity> listDetail) {
        this.listDetail = listDetail;
    }
}
