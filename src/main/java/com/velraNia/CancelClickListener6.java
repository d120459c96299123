/*
 * Closes the panel's window when Cancel is clicked by passing the context and the clicked button
 * to Setting.closeWindow.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

class CancelClickListener6
        implements View.OnClickListener
{
    final CustomDirPanel panel;
    final Context context;

    CancelClickListener6(CustomDirPanel panel, Context context)
    {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        Setting.closeWindow(context, view);
    }
}
