/*
 * Shares RecordsInfoList with the gold coin page but reports ConsumeCoins instead of
 * AllIncomeCoins. The fields are public and read directly, and the counts stay as text.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

/** Mobi income page (Gson): totals, the filter types and one page of records. */
public class NewIncomeMobiBean {

    public String CurrentCoins;
    public String ConsumeCoins;
    public List<MobiQueryType> QueryTypeList;
    public List<RecordsInfoList> RecordsInfoList;

    public static class MobiQueryType {

        private String Title;
        private String Flag;

        public String getTitle() {
            return Title;
        }

        public String getFlag() {
            return Flag;
        }
    }
}
