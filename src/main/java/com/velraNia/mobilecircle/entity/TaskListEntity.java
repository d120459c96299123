/*
 * Groups task lists that arrive together: four lists of TaskEntity, split by the Bn and Td
 * prefixes into completed and not completed, plus a coin balance as text, a list of GoodsEntity
 * and an int flag. Getters and setters pass the list references straight through, so a caller that
 * edits a returned list changes the one held here. Each list reads as null until its setter runs.
 */
package com.velraNia.mobilecircle.entity;

import java.util.ArrayList;

public class TaskListEntity {

    private ArrayList<TaskEntity> BnTaskConpleted;
    private ArrayList<TaskEntity> BnTaskNotConpleted;
    /**
     * CurCoins is a String, so a numeric balance has to be parsed by whoever reads it.
     */
    private String CurCoins;
    private ArrayList<GoodsEntity> HotExchange;
    /**
     * IsOtherDoTask is a bare int; the class gives it no range or meaning.
     */
    private int IsOtherDoTask;
    private ArrayList<TaskEntity> TdTaskConpleted;
    private ArrayList<TaskEntity> TdTaskNotConpleted;

    public ArrayList<TaskEntity> getBnTaskConpleted() {
        return BnTaskConpleted;
    }

    public void setBnTaskConpleted(ArrayList<TaskEntity> BnTaskConpleted) {
        this.BnTaskConpleted = BnTaskConpleted;
    }

    public ArrayList<TaskEntity> getBnTaskNotConpleted() {
        return BnTaskNotConpleted;
    }

    public void setBnTaskNotConpleted(ArrayList<TaskEntity> BnTaskNotConpleted) {
        this.BnTaskNotConpleted = BnTaskNotConpleted;
    }

    public void setCurCoins(String CurCoins) {
        this.CurCoins = CurCoins;
    }

    public void setHotExchange(ArrayList<GoodsEntity> HotExchange) {
        this.HotExchange = HotExchange;
    }

    public void setIsOtherDoTask(int IsOtherDoTask) {
        this.IsOtherDoTask = IsOtherDoTask;
    }

    public ArrayList<TaskEntity> getTdTaskConpleted() {
        return TdTaskConpleted;
    }

    public void setTdTaskConpleted(ArrayList<TaskEntity> TdTaskConpleted) {
        this.TdTaskConpleted = TdTaskConpleted;
    }

    public ArrayList<TaskEntity> getTdTaskNotConpleted() {
        return TdTaskNotConpleted;
    }

    public void setTdTaskNotConpleted(ArrayList<TaskEntity> TdTaskNotConpleted) {
        this.TdTaskNotConpleted = TdTaskNotConpleted;
    }

    public String getCurCoins() {
        return CurCoins;
    }

    public int getIsOtherDoTask() {
        return IsOtherDoTask;
    }
}

