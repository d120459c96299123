/*
 * Maps the group-buy page: a list of group-sale offers, a list of plain recharge offers and a tip
 * text. Both offer types carry a MoBi amount, an original and a current price, a ratio, tips and a
 * title; group offers also have Flag and Id. Selected is the only writable field in each, so a
 * screen can mark the chosen offer directly on the parsed objects.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

public class GroupMBInfo {

    private List<GroupMBInfo.GroupSaleListBean> GroupSaleList;
    private List<GroupMBInfo.RechargeListBean> RechargeList;
    private String Tips;

    public List<GroupMBInfo.GroupSaleListBean> getGroupSaleList() {
        return GroupSaleList;
    }

    public List<GroupMBInfo.RechargeListBean> getRechargeList() {
        return RechargeList;
    }

    public String getTips() {
        return Tips;
    }

    public static class GroupSaleListBean {

        private String Flag;
        private String Id;
        private int MoBi;
        /**
         * Prices are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; format the
         * value before showing it.
         */
        private double OrgPrice;
        private double Price;
        private int Ratio;
        /**
         * Holds what the reply sent, or false if the key is absent. setSelected changes only this
         * object.
         */
        private boolean Selected;
        private String Tips;
        private String Title;

        public String getFlag() {
            return Flag;
        }

        public String getId() {
            return Id;
        }

        public int getMoBi() {
            return MoBi;
        }

        public double getOrgPrice() {
            return OrgPrice;
        }

        public double getPrice() {
            return Price;
        }

        public int getRatio() {
            return Ratio;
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

    /**
     * The same shape as GroupSaleListBean without Flag and Id, so these offers have no identifier
     * field to tell them apart.
     */
    public static class RechargeListBean {

        private int MoBi;
        private double OrgPrice;
        private double Price;
        private int Ratio;
        private boolean Selected;
        private String Tips;
        private String Title;

        public int getMoBi() {
            return MoBi;
        }

        public double getOrgPrice() {
            return OrgPrice;
        }

        public double getPrice() {
            return Price;
        }

        public int getRatio() {
            return Ratio;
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

