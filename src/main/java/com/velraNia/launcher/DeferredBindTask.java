/*
 * Runnable that carries one batch of added and removed items. Running it passes both lists
 * unchanged to the launcher's bindItems, so a desktop items loader can queue the bind instead of
 * calling it directly.
 */
package com.velraNia.launcher;

import java.util.ArrayList;

class DeferredBindTask
        implements Runnable
{

    final com.velraNia.launcher.DesktopIconUtil.DesktopItemsLoader owner;

    final Launcher launcher;

    final ArrayList added;

    final ArrayList removed;

    DeferredBindTask(com.velraNia.launcher.DesktopIconUtil.DesktopItemsLoader owner, Launcher launcher, ArrayList added, ArrayList removed)
    {
        this.owner = owner;
        this.launcher = launcher;
        this.added = added;
        this.removed = removed;
    }

    public void run()
    {
        launcher.bindItems(added, removed);
    }
}
