/*
 * Background job that writes the manager's current gesture list to its file, reading the list when
 * it runs rather than when it was queued.
 */
package com.velraNia;

import android.content.Context;

/**
 * 异步保存手势任务
 */

class SaveGesturesTask implements Runnable
{
    final GestureManager manager;
    final Context context;

    SaveGesturesTask(GestureManager gestureManager,Context context)
    {
        this.manager=gestureManager;
        this.context=context;
    }

    @Override
    public void run()
    {
        GestureManager.saveGestureList(context, manager.gestureInfos);
    }
}
