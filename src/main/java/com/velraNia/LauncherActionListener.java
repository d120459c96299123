/*
 * Click handler that calls refreshQQ on the Launcher instance for its context. It does nothing
 * when getInstance returns null and acts the same as LauncherRefreshListener.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LauncherActionListener
        implements View.OnClickListener
{
    final QqMainPanel owner;
    final Context context;

    LauncherActionListener(QqMainPanel owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View view)
    {
        if (Launcher.getInstance(context) != null) {
            Launcher.getInstance(context).refreshQQ();
        }
    }
}
