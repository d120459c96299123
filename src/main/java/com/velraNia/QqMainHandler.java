/*
 * Handler bound to the panel. For each message it runs the base implementation and then returns
 * early when the Launcher's isPaused flag is set.
 */
package com.velraNia;

import android.os.Handler;
import android.os.Message;

import com.velraNia.launcher.Launcher;

class QqMainHandler
        extends Handler
{
    final QqMainPanel owner;

    QqMainHandler(QqMainPanel owner)
    {
        this.owner = owner;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (Launcher.getLauncher(owner.context).isPaused) {
            return;
        }
    }
}
