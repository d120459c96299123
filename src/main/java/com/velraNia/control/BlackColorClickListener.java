/*
 * Preset click handler that sets the color wheel's center paint to opaque #ff000000 and redraws
 * it, without notifying the dialog's listener.
 */
package com.velraNia.control;

import android.graphics.Color;
import android.view.View;

class BlackColorClickListener implements View.OnClickListener {

	final ColorPickerDialog dialog;

	BlackColorClickListener( ColorPickerDialog dialog ) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.colorWheel.centerPaint.setColor(Color.parseColor("#ff000000"));
        this.dialog.colorWheel.invalidate();
    }
}
