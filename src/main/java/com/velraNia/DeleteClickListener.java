/*
 * Delete button handler that only asks the panel to show its yes/no confirmation dialog.
 */
package com.velraNia;

import android.view.View;

class DeleteClickListener
        implements View.OnClickListener
{
    final CustomDirPanel panel;

    DeleteClickListener(CustomDirPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View view)
    {
        this.panel.confirmDelete();
    }
}
