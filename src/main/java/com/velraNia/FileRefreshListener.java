/*
 * Maps the list's pull gestures to pages of group files: pulling down reloads from the first page,
 * and pulling up requests the next page.
 */
package com.velraNia;

import android.widget.ListView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class FileRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final QQGroupFileView owner;

  FileRefreshListener(QQGroupFileView owner) {
    this.owner = owner;
  }

  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Resetting to 0 makes QQGroupFileView.showFiles clear the old messages before it adds the new
    // ones.
    owner.pageIndex = 0;
    owner.loadFiles();
  }

  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // The page counter is raised before loading, so the loaded results are appended to the list.
    owner.pageIndex++;
    owner.loadFiles();
  }
}
