/*
 * Save button handler that runs the panel's saveDir, where validation and persistence happen.
 */
package com.velraNia;

import android.view.View;

class SaveClickListener3
        implements View.OnClickListener
{
    final CustomDirPanel panel;

    SaveClickListener3(CustomDirPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View view)
    {
        this.panel.saveDir();
    }
}
