/*
 * Sends sort-menu actions to the classify page. Matching is by substring and checked in order:
 * DeleteSort, UpdateSort, then MenuAddApp, so the first match wins. Delete and update act on the
 * page's currentSort.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class SortEventHandler2 extends EventPool.EventListener {
    final ClassifyAndroidPage sortPanel;

    SortEventHandler2(ClassifyAndroidPage classifyAndroidPage, EventPool eventPool) {
        eventPool.super();
        sortPanel = classifyAndroidPage;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        String action = operateEvent.getData().toString();
        if (action.contains("DeleteSort")) {
            sortPanel.deleteSort(sortPanel.currentSort);
        } else if (action.contains("UpdateSort")) {
            sortPanel.updateSort(sortPanel.currentSort);
        } else if (action.contains("MenuAddApp")) {
            sortPanel.addApp();
        }
    }
}
