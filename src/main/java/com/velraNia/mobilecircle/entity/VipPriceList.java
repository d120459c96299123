/*
 * Container that pairs a list of member price tiers with a list of banner ads, reusing the Banner
 * type nested in RechargeInfo. Both lists are stored and returned as the same references, and
 * either stays null until its setter runs.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

public class VipPriceList {

    private List<MemberPriceListBean> MemberPriceList;
    private java.util.List<RechargeInfo.Banner> AdList;

    public List<RechargeInfo.Banner> getAdList() {
        return AdList;
    }

    public void setAdList(List<RechargeInfo.Banner> adList) {
        AdList = adList;
    }

    public List<MemberPriceListBean> getMemberPriceList() {
        return MemberPriceList;
    }

    public void setMemberPriceList(List<MemberPriceListBean> MemberPriceList) {
        this.MemberPriceList = MemberPriceList;
    }

    /**
     * One price tier made of a coin amount, a decimal price, a name and an integer flag; the
     * numbers default to 0 and the name to null.
     */
    public static class MemberPriceListBean {

        private int Coins;
        private double Price;
        private String Name;
        private int flag;

        public int getCoins() {
            return Coins;
        }

        public void setCoins(int Coins) {
            this.Coins = Coins;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }

}
