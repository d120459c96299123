/*
 * Result callback that ignores its result and reloads the owning view's apps asynchronously with
 * an empty name and false.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class SortRefreshCallback implements ResultCallback2 {

    final AppSortView owner;

    SortRefreshCallback(AppSortView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        owner.reloadAppsAsync("", false);
    }

}
