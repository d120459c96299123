/*
 * Dialog confirm handler that reads two pickers and hands their values to the launcher as the new
 * cell size of one search widget.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class CellSizeDialogListener implements DialogInterface.OnClickListener {

    final Launcher launcher;
    final NumberPicker widthPicker;
    final NumberPicker heightPicker;
    final SearchWidgetInfo target;

    CellSizeDialogListener(Launcher launcher, NumberPicker widthPicker,
                           NumberPicker heightPicker, SearchWidgetInfo target) {
        this.launcher = launcher;
        this.widthPicker = widthPicker;
        this.heightPicker = heightPicker;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Values are read at click time, not at construction, so the user's last picker positions
        // are used.
        int newWidth = widthPicker.getValue();
        int newHeight = heightPicker.getValue();
        // The launcher applies the change; this class only collects the numbers.
        launcher.applyCellSize(target, newWidth, newHeight);
    }
}
