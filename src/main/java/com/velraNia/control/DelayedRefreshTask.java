/*
 * A delayed step posted by BubbleClickListener that expands the status bar, using the listener's
 * context.
 */
package com.velraNia.control;

import com.velraNia.newmobiletool.MenuDismisser;

class DelayedRefreshTask implements Runnable {
    final BubbleClickListener owner;

    DelayedRefreshTask(BubbleClickListener bubbleclicklistener) {
        owner = bubbleclicklistener;
    }

    @Override
    public void run() {
        MenuDismisser.expandStatusBar(owner.context);
    }
}
