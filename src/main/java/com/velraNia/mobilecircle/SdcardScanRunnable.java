/*
 * Runnable that rebuilds the search cache from the fixed /mnt/sdcard/ directory, skipping the scan
 * when the search center has no context.
 */
package com.velraNia.mobilecircle;

import java.io.File;

class SdcardScanRunnable implements Runnable {
    final NewSearchCenter searchCenter;

    SdcardScanRunnable(NewSearchCenter center) {
        this.searchCenter = center;
    }

    @Override
    public void run() {
        if (searchCenter.context != null) {
            SearchCache.refreshSearchCache(searchCenter.context, new File("/mnt/sdcard/"));
        }
    }
}
