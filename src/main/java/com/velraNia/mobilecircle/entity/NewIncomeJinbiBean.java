/*
 * Its fields are public, so callers read the totals and lists directly. Both coin totals stay as
 * the strings sent, and each record uses the shared RecordsInfoList shape.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

/** Gold coin income page (Gson): totals, the filter types and one page of records. */
public class NewIncomeJinbiBean {

    public String CurrentCoins;
    public String AllIncomeCoins;
    public List<JinbiQueryType> QueryTypeList;
    public List<RecordsInfoList> RecordsInfoList;

    public static class JinbiQueryType {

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
