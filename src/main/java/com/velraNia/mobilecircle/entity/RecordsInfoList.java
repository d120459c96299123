/*
 * The text fields are public and read directly; Amount and AddDate stay as sent.
 */
package com.velraNia.mobilecircle.entity;

/** One income record (Gson). */
public class RecordsInfoList {

    public String Title;
    public String Describe;
    public String Amount;
    public String AddDate;
}
