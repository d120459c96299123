/*
 * Dialog handler that saves the seek bar's pad offset: it stores it in Setting.statusBarPad,
 * recomputes screen metrics, persists it as StatusBarPad and repositions cells.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;
import android.widget.SeekBar;

import com.velraNia.Setting;

class SavePadClickListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final SeekBar seekBar;

    SavePadClickListener(Launcher launcher, SeekBar seekBar) {
        this.launcher = launcher;
        this.seekBar = seekBar;
    }

    public void onClick(DialogInterface dialog, int which) {
        int progress = this.seekBar.getProgress();
        // The offset is progress minus padBase, e.g. 15 with base 20 gives -5. Metrics are
        // recomputed from it before refreshCellPositions runs.
        Setting.statusBarPad = progress - Setting.padBase;
        Setting.updateScreenMetrics();
        Setting.setConfig(this.launcher, "StatusBarPad", new StringBuilder(String.valueOf(progress - Setting.padBase)).toString());
        this.launcher.refreshCellPositions();
    }
}
