/*
 * Seek bar listener that previews the pad offset live by applying progress minus Setting.padBase.
 * For example, progress 30 with base 20 gives 10. Touch start and stop are ignored.
 */
package com.velraNia.launcher;

import android.widget.SeekBar;

import com.velraNia.Setting;

class PadSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Launcher launcher;

    PadSeekBarListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        Launcher.applyPadOffset(this.launcher, progress - Setting.padBase);
    }
}
