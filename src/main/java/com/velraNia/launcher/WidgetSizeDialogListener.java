/*
 * Widget-size dialog confirm handler that writes the two picker values into the caller's size
 * array and asks the launcher to apply them to the widget.
 */
package com.velraNia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.DialogInterface;

class WidgetSizeDialogListener implements DialogInterface.OnClickListener {

    final Launcher launcher;
    /**
     * Owned by the caller and written in place, so it must hold at least two slots: index 0 for
     * width, index 1 for height.
     */
    final int[] size;
    final NumberPicker widthPicker;
    final NumberPicker heightPicker;
    final AppWidgetProviderInfo info;
    final CellLayout.CellTarget cell;
    final int index;
    final boolean flag;

    WidgetSizeDialogListener(Launcher launcher, int[] size, NumberPicker widthPicker,
                             NumberPicker heightPicker, AppWidgetProviderInfo info,
                             CellLayout.CellTarget cell, int index, boolean flag) {
        this.launcher = launcher;
        this.size = size;
        this.widthPicker = widthPicker;
        this.heightPicker = heightPicker;
        this.info = info;
        this.cell = cell;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The values are written before applyWidgetSize runs, so that call and the caller both see
        // the new size.
        size[0] = widthPicker.getValue();
        size[1] = heightPicker.getValue();
        // index and flag are passed through unchanged; this handler does not use them itself.
        launcher.applyWidgetSize(info, cell, size, index, flag);
    }
}
