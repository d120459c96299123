/*
 * Page-finished listener that marks the DIY view's page as loaded and hides its progress view.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.miraria.control.EventPool;

class PageLoadListener extends EventPool.PageFinishedListener {
    final WallpaperDiyView view;

    PageLoadListener(WallpaperDiyView view, EventPool pool) {
        // The inner superclass needs an enclosing EventPool instance, and pool supplies it.
        pool.super();
        this.view = view;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        view.pageLoaded = true;
        view.query.id(R.id.progress).gone();
    }
}
