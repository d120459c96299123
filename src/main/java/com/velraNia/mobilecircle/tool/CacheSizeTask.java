/*
 * Scans the cache directory once, summing each file's size via the store's sizeOf and recording
 * its last-modified time, then stores the total size and file count on the shared store.
 */
package com.velraNia.mobilecircle.tool;

import java.io.File;

class CacheSizeTask implements Runnable {

	final FileCache.CacheStore cache;

    CacheSizeTask(FileCache.CacheStore ImageCache) {
		cache = ImageCache;
	}
	
	

  @Override
  public void run() {
    long size = 0;
    int count = 0;
    File[] cachedFiles = cache.directory.listFiles();
    if (cachedFiles != null) {
      for (File cachedFile : cachedFiles) {
        size += cache.sizeOf(cachedFile);
        count += 1;
        cache.timestamps.put(cachedFile, cachedFile.lastModified());
      }
      // The counters are only updated when listFiles returned an array, so a missing or unreadable
      // directory leaves them unchanged.
      cache.totalSize.set((int) size);
      cache.count.set(count);
    }
  }
}
