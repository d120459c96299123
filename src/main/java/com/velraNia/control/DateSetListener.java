/*
 * Writes the picked date into the row's input as year/month/day, adding 1 to the 0-based month
 * with no zero padding: month 2 and day 5 end in "/3/5".
 */
package com.velraNia.control;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final DateButtonListener parent;

    DateSetListener( DateButtonListener lsn ) {
        this.parent = lsn;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {

        StringBuilder builder = new StringBuilder();
        builder.append(year );
        builder.append("/");
        builder.append(month + 1);
        builder.append("/");
        builder.append(day);

        this.parent.dateRow.input.setText(builder.toString());
    }
}
