/*
 * Dialog OK handler that turns a seek bar position into an icon size adjustment, applies it under
 * CustomIconSize, and then reloads the launcher settings.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.SeekBar;

final class IconSizeClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final SeekBar sizeBar;

    final Context context;

    IconSizeClickListener(SeekBar sizeBar, Context context) {
        this.sizeBar = sizeBar;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        int seektime = sizeBar.getProgress();
        // Progress p becomes p/100*60-30, so 0 gives -30, 50 gives 0 and 100 gives 30; the int
        // cast truncates toward zero, so 51 gives 0.6 and becomes 0.
        Launcher.fromContext(context).applyIconSizeAdjust("CustomIconSize", (int)((seektime / 100F) * 60F - 30F));
        Launcher.fromContext(context).reloadSettings();
    }
}
