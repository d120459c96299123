/*
 * Click handler that sets the given seek bar to zero; it is the counterpart of ApplyProgressClick,
 * which moves a bar to its item's maximum.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.SeekBar;

import com.velraNia.control.QuickSettingsPanel.VolumeAdapter;

class ZeroProgressClick implements View.OnClickListener {
    final SeekBar bar;
    final VolumeAdapter owner;

    ZeroProgressClick(VolumeAdapter owner, SeekBar bar) {
        this.owner = owner;
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.setProgress(0);
    }
}
