/*
 * Maps the recharge page to a list of offers, each with a flag, an original and a real price,
 * tips, a title and a selected mark. Selected and RealPrice are the only values with setters, so a
 * screen can mark the chosen offer or change its price on the parsed object.
 */
package com.velraNia.mobilecircle.entity;


public class RechargeInfo {

    private java.util.List<RechargeListBean> RechargeList;

    public java.util.List<RechargeListBean> getRechargeList() {
        return RechargeList;
    }




    public static class Banner {

        private String Url;

        public String getUrl() {
            return Url;
        }
    }

    public static class RechargeListBean {

        /**
         * Flag is an int here, unlike the text Flag of the GroupMBInfo offers.
         */
        private int Flag;
        private double OrgPrice;
        private double RealPrice;
        private boolean Selected;
        private String Tips;
        private String Title;

        public int getFlag() {
            return Flag;
        }

        public double getOrgPrice() {
            return OrgPrice;
        }

        public double getRealPrice() {
            return RealPrice;
        }

        public void setRealPrice(double RealPrice) {
            this.RealPrice = RealPrice;
        }

        public boolean isSelected() {
            return Selected;
        }

        public void setSelected(boolean Selected) {
            this.Selected = Selected;
        }

        public String getTips() {
            return Tips;
        }

        public String getTitle() {
            return Title;
        }
    }
}

