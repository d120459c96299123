/*
 * Reacts to a page event from an EventPool by switching the owning SelectDir to the page number
 * carried in the event data, then scrolling to that page and updating the page indicator.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class DirPageChangeListener extends EventPool.EventListener {
    final SelectDir dir;
    final int position;
    DirPageChangeListener(SelectDir selectDir, EventPool pool, int pos) {
        pool.super();
        dir = selectDir;
        position = pos;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String index = event.getData().toString();
        // The data must be a decimal integer string; anything else makes parseInt throw.
        dir.selectedIndex = Integer.parseInt(index);
        // When position exceeds 5, the grid for the new page gets a fresh FileAdapter built over
        // the shared item list.
        if(position >5)
            dir.gridViews[dir.selectedIndex].setAdapter(dir.new FileAdapter(dir.context, dir.items,
                    dir.selectedIndex));
        dir.scrollLayout.snapToScreen(dir.selectedIndex);
        if (dir.pageIndicator != null)
            dir.pageIndicator.setCurrentPage(dir.selectedIndex);
    }
}
