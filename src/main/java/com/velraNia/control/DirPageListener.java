/*
 * Handles a page event like the page-change listener but without scrolling: it records the page
 * number from the event data, rebuilds that page's adapter when position exceeds 5, and moves the
 * indicator if one exists.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class DirPageListener extends EventPool.EventListener {
    final SelectDir dir;
    final int position;
    DirPageListener(SelectDir selectDir, EventPool pool, int pos) {
        pool.super();
        dir = selectDir;
        position = pos;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        dir.selectedIndex = Integer.parseInt(event.getData().toString());
        if(position>5)
            dir.gridViews[dir.selectedIndex].setAdapter(dir.new FileAdapter(dir.context, dir.items,
                    dir.selectedIndex));
        if (dir.pageIndicator != null)
            dir.pageIndicator.setCurrentPage(dir.selectedIndex);
    }
}
