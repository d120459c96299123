/*
 * Click handler that pushes the given seek bar straight to the maximum stored in its volume item;
 * ZeroProgressClick is its counterpart and drops a bar to zero.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.SeekBar;

import com.velraNia.control.QuickSettingsPanel.VolumeAdapter;
import com.velraNia.control.QuickSettingsPanel.VolumeItem;

class ApplyProgressClick implements View.OnClickListener {
    final SeekBar bar;
    final VolumeItem item;
    final VolumeAdapter owner;

    ApplyProgressClick(VolumeAdapter owner, SeekBar bar, VolumeItem item) {
        this.owner = owner;
        this.bar = bar;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        bar.setProgress(item.max);
    }
}
