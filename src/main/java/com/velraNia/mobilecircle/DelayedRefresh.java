/*
 * Runnable that asks the held search center to reload its search history each time it runs.
 */
package com.velraNia.mobilecircle;

class DelayedRefresh implements Runnable {
    final NewSearchCenter searchCenter;

    DelayedRefresh(NewSearchCenter center) {
        this.searchCenter = center;
    }

    @Override
    public void run() {
        searchCenter.reloadHistory();
    }
}
