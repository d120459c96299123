/*
 * Holds one calendar cell: year, month and day as text, a Nongli text, and flags for selected and
 * today, all set and read by hand.
 */
package com.velraNia.mobilecircle.entity;


public class MyDate {

    private String Day;
    private boolean IsSelected;
    private boolean IsToday;
    private String Month;
    private String Nongli;
    private String Year;

    public String getDay() {
        return Day;
    }

    public void setDay(String Day) {
        this.Day = Day;
    }

    /**
     * Reads the field that setSelected writes, and getIsToday pairs with setToday in the same way,
     * so each getter and setter pair has different names.
     */
    public boolean getIsSelected() {
        return IsSelected;
    }

    public boolean getIsToday() {
        return IsToday;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String Month) {
        this.Month = Month;
    }

    public String getNongli() {
        return Nongli;
    }

    public void setNongli(String Nongli) {
        this.Nongli = Nongli;
    }

    public void setSelected(boolean Selected) {
        this.IsSelected = Selected;
    }

    public void setToday(boolean Today) {
        this.IsToday = Today;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }
}

