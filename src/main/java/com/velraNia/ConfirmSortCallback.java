/*
 * Ignores the result and reloads the owning sort view's apps asynchronously, passing an empty name
 * and false.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class ConfirmSortCallback implements ResultCallback2 {

    final ConfirmSortListener parent;

    ConfirmSortCallback(ConfirmSortListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.owner.reloadAppsAsync("", false);
    }

}
