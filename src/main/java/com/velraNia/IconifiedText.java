/*
 * Holds a text plus a modification date and file size stored as strings that sort correctly. It
 * orders items by name, date or size according to the static sort settings in MyComputer, which
 * are read again on every comparison.
 */
package com.velraNia;

import java.io.Serializable;
import java.util.Locale;

public class IconifiedText implements Serializable,Comparable {

    public String mText = "";

    public String modifyDate = "";
    public String fileSize = "";
    public boolean isSelsed = false;

    @Override
    public int compareTo(Object other) {

        return compareItems((IconifiedText) other);

    }

    /**
     * Both numbers are zero-padded to 15 digits so string order matches numeric order for
     * non-negative values: size 9 gives 000000000000009 and size 10 gives 000000000000010, which
     * compares greater.
     */
    public IconifiedText(String text,  long date, long size) {
        fileSize = String.format("%015d", size);
        modifyDate = String.format("%015d", date);

        mText = text;
    }

    public String getText() {
        return mText;
    }

    private String getFileSize() {
        return fileSize;
    }

    private String getModifyDate() {
        return modifyDate;
    }

    /**
     * Any sort type other than date or size falls back to case-insensitive name order in the
     * default locale, and any sequence other than SortASC swaps the operands to sort descending.
     */
    public int compareItems(IconifiedText other) {

        String itemd = other.getText();
        int result = 0;
        if (MyComputer.sortType.equals("SortByDate")) {
            if (MyComputer.sortSequence.equals("SortASC"))
                result = getModifyDate().compareTo(other.getModifyDate());
            else
                result = other.getModifyDate().compareTo(getModifyDate());
        } else if (MyComputer.sortType.equals("SortBySize")) {
            if (MyComputer.sortSequence.equals("SortASC"))
                result = getFileSize().compareTo(other.getFileSize());
            else
                result = other.getFileSize().compareTo(getFileSize());
        } else {
            if (MyComputer.sortSequence.equals("SortASC"))
                result = mText.toLowerCase(Locale.getDefault()).compareTo(itemd.toLowerCase(Locale.getDefault()));
            else
                result = itemd.toLowerCase(Locale.getDefault()).compareTo(getText().toLowerCase(Locale.getDefault()));
        }

        return result;
    }
}
