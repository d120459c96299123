/*
 * Holds the state of one red bag and its draws: who sent it, when and to whom, its id and type,
 * the total and remaining bag counts and bean amounts, the current user's coins, a recovery flag,
 * and a success code with a message. DrawInfo carries one RedBagDetail per draw. Every field has a
 * setter, so the object can be filled from a reply or assembled by hand.
 */
package com.velraNia.mobilecircle.entity;

import java.util.ArrayList;

public class RedBagEntity {

    private int CanRecovery;
    /**
     * Stored and returned as the same list object, so edits made through getDrawInfo change this
     * entity.
     */
    private ArrayList<RedBagDetail> DrawInfo;
    private String Message;
    private String MyGetCoin;
    private int RecievedBean;
    private int RedBagId;
    private int RedBagType;
    private String SendHeadUrl;
    private String SendNickName;
    /**
     * SendTime is kept as the text received; it is not a parsed date.
     */
    private String SendTime;
    private String SendUserName;
    /**
     * Unlike the field in Common, this one is capitalised, so Gson reads it from the key Success
     * rather than success.
     */
    private int Success;
    /**
     * The code keeps no link between the surplus and total fields: setting SurplusBagNum or
     * SurplusBean does not change TotalBagNum or TotalBean.
     */
    private int SurplusBagNum;
    private int SurplusBean;
    private String ToWho;
    private int TotalBagNum;
    private int TotalBean;

    public int getCanRecovery() {
        return CanRecovery;
    }

    public void setCanRecovery(int CanRecovery) {
        this.CanRecovery = CanRecovery;
    }

    public ArrayList<RedBagDetail> getDrawInfo() {
        return DrawInfo;
    }

    public void setDrawInfo(ArrayList<RedBagDetail> DrawInfo) {
        this.DrawInfo = DrawInfo;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMyGetCoin() {
        return MyGetCoin;
    }

    public void setMyGetCoin(String MyGetCoin) {
        this.MyGetCoin = MyGetCoin;
    }

    public int getRecievedBean() {
        return RecievedBean;
    }

    public void setRecievedBean(int RecievedBean) {
        this.RecievedBean = RecievedBean;
    }

    public int getRedBagId() {
        return RedBagId;
    }

    public void setRedBagId(int RedBagId) {
        this.RedBagId = RedBagId;
    }

    public int getRedBagType() {
        return RedBagType;
    }

    public void setRedBagType(int RedBagType) {
        this.RedBagType = RedBagType;
    }

    public String getSendHeadUrl() {
        return SendHeadUrl;
    }

    public void setSendHeadUrl(String SendHeadUrl) {
        this.SendHeadUrl = SendHeadUrl;
    }

    public String getSendNickName() {
        return SendNickName;
    }

    public void setSendNickName(String SendNickName) {
        this.SendNickName = SendNickName;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String SendTime) {
        this.SendTime = SendTime;
    }

    public void setSendUserName(String SendUserName) {
        this.SendUserName = SendUserName;
    }

    public int getSuccess() {
        return Success;
    }

    public void setSuccess(int Success) {
        this.Success = Success;
    }

    public int getSurplusBagNum() {
        return SurplusBagNum;
    }

    public void setSurplusBagNum(int SurplusBagNum) {
        this.SurplusBagNum = SurplusBagNum;
    }

    public int getSurplusBean() {
        return SurplusBean;
    }

    public void setSurplusBean(int SurplusBean) {
        this.SurplusBean = SurplusBean;
    }

    public String getToWho() {
        return ToWho;
    }

    public void setToWho(String ToWho) {
        this.ToWho = ToWho;
    }

    public int getTotalBagNum() {
        return TotalBagNum;
    }

    public void setTotalBagNum(int TotalBagNum) {
        this.TotalBagNum = TotalBagNum;
    }

    public int getTotalBean() {
        return TotalBean;
    }

    public void setTotalBean(int TotalBean) {
        this.TotalBean = TotalBean;
    }
}

