/*
 * Preset click handler that sets the wheel's center paint to #ff0000ff and redraws it; the
 * listener hears of it only through Confirm or a center-circle tap.
 */
package com.velraNia.control;

import android.graphics.Color;
import android.view.View;

class BlueColorClickListener implements View.OnClickListener {

	final ColorPickerDialog dialog;

    BlueColorClickListener( ColorPickerDialog dialog ) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.colorWheel.centerPaint.setColor(Color.parseColor("#ff0000ff"));
        this.dialog.colorWheel.invalidate();
    }
}
