/*
 * Preset click handler that sets the wheel's center paint to #ffffff00 and redraws it; the
 * listener hears of it only through Confirm or a center-circle tap.
 */
package com.velraNia.control;

import android.graphics.Color;
import android.view.View;

class YellowColorClickListener implements View.OnClickListener {

	final ColorPickerDialog dialog;

	YellowColorClickListener( ColorPickerDialog dialog ) {
        this.dialog = dialog;
    }

    public void onClick(View view) {

        this.dialog.colorWheel.centerPaint.setColor(Color.parseColor("#ffffff00"));
        this.dialog.colorWheel.invalidate();
    }
}
