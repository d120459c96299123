/*
 * Preset click handler that sets the wheel's center paint to #ffff0000 and redraws it, without
 * notifying the dialog's listener.
 */
package com.velraNia.control;

import android.graphics.Color;
import android.view.View;

class RedColorClickListener implements View.OnClickListener {

	final ColorPickerDialog dialog;

    RedColorClickListener( ColorPickerDialog dialog ) {
        this.dialog = dialog;
    }

    public void onClick(View view) {

        this.dialog.colorWheel.centerPaint.setColor(Color.parseColor("#ffff0000"));
        this.dialog.colorWheel.invalidate();
    }
}
