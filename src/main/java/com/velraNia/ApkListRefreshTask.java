/*
 * Hands the current directory item list to SearchCache.saveIconList under key_listApks, the same
 * key LoadApksTask reads back with loadIconList; RenameFileListener runs it on BackgroundExecutor.
 */
package com.velraNia;

import com.velraNia.mobilecircle.SearchCache;

/**
 * 保存APK列表
 */
class ApkListRefreshTask implements Runnable {
    final RenameFileListener renameListener;

    ApkListRefreshTask(RenameFileListener renameListener) { this.renameListener = renameListener; }

    @Override
    public void run() {
        SearchCache.saveIconList(renameListener.computer.context11, "key_listApks", renameListener.computer.dirItems);
    }
}
