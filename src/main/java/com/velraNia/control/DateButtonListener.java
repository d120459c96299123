/*
 * Opens a DatePickerDialog set to the date typed in the row, or to today when the field is empty
 * or doesn't parse as yyyy/MM/dd; DateSetListener writes the picked date back.
 */
package com.velraNia.control;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

class DateButtonListener implements View.OnClickListener {

    final DateInputRow dateRow;
    final Context context;

    DateButtonListener( DateInputRow row, Context ctx ) {
      this.dateRow = row;
      this.context = ctx;
    }

    public void onClick(View v) {

        Date now = new Date();

        if (!dateRow.input.getText().toString().equals("")) {

            // A parse failure leaves now at the current date.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                now = new Date(sdf.parse(dateRow.input.getText().toString()).getTime());
            }
            catch(Exception ex) {

            }
        }

        try {
            // Date.getYear counts years since 1900 and getMonth is 0-based, which is the month
            // form DatePickerDialog takes.
            DatePickerDialog dlg = new DatePickerDialog(context,
                    new DateSetListener( this ), now.getYear() + 1900,
                    now.getMonth(), now.getDate());

            dlg.show();
        }
        catch(Exception ex) {

        }
    }
}
