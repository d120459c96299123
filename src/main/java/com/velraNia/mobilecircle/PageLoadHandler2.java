/*
 * Applies a fetched page of ranked users to RankTopView after UserListCallback has stored it in
 * loadedList and posted a message. A first page (pageIndex 0) or a refresh replaces everything:
 * the first three users go to topThreeUsers and the rest to allUsers, then the adapter, the podium
 * and the pull-to-refresh view are updated. A later page in load-more mode is only appended to
 * allUsers.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

/**
 * 加载数据的hander类
 */
class PageLoadHandler2 extends Handler {
    final RankTopView rankTopView;// 所属的RankTopView对象引用

    PageLoadHandler2(RankTopView rankTopView) {
        this.rankTopView = rankTopView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // onInit has torn the view down, so a late reply has no lists or views left to fill.
        if (this.rankTopView.allUsers == null) {
            return;
        }
        // 判断是否加载成功
        if (msg.what == 0.0f) {
            // allUsers is known to be non-null here, so pageIndex 0 chooses this branch. An empty
            // or null loadedList skips every branch and leaves the current lists on screen.
            if ((this.rankTopView.allUsers == null || this.rankTopView.pageIndex == 0) && this.rankTopView.loadedList != null && this.rankTopView.loadedList.size() > 0) {
                // 数据递加前，把原来的清掉
                this.rankTopView.allUsers.clear();
                this.rankTopView.topThreeUsers.clear();

                // 全部添加
                this.rankTopView.allUsers.addAll(this.rankTopView.loadedList);
                // With fewer than three users, all of them stay in allUsers and topThreeUsers
                // stays empty, so refreshTopThree leaves the podium as it was.
                if (this.rankTopView.loadedList.size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        this.rankTopView.topThreeUsers.add(this.rankTopView.loadedList.get(i));// 前三名
                    }

                    // Indices are removed from high to low so each removal leaves the lower ones
                    // in place. With 10 loaded users, allUsers ends with the 7 ranked fourth to
                    // tenth.
                    this.rankTopView.allUsers.remove(2);// 删除第3个
                    this.rankTopView.allUsers.remove(1);// 删除第2个
                    this.rankTopView.allUsers.remove(0);// 删除第1个
                }
                // 进行适配
                this.rankTopView.adapter.setUsers(this.rankTopView.allUsers);

                // 更新前三排行数据
                this.rankTopView.refreshTopThree();
                // 完成下拉刷新
                this.rankTopView.refreshView.onRefreshComplete();

            } else if (201 == this.rankTopView.requestMode && this.rankTopView.loadedList != null && this.rankTopView.loadedList.size() > 0) {// 刷新操作
                // 数据递加前，把原来的清掉
                this.rankTopView.allUsers.clear();
                // Reached only in refresh mode when pageIndex is not 0. The podium and list split
                // is the same as in the first-page branch.
                this.rankTopView.topThreeUsers.clear();

                // 全部添加
                this.rankTopView.allUsers.addAll(this.rankTopView.loadedList);
                if (this.rankTopView.loadedList.size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        this.rankTopView.topThreeUsers.add(this.rankTopView.loadedList.get(i));
                    }

                    this.rankTopView.allUsers.remove(2);
                    this.rankTopView.allUsers.remove(1);
                    this.rankTopView.allUsers.remove(0);
                }
                // 进行适配
                this.rankTopView.adapter.setUsers(this.rankTopView.allUsers);
                // 更新前三排行数据
                this.rankTopView.refreshTopThree();
                // 完成下拉刷新
                this.rankTopView.refreshView.onRefreshComplete();

            } else if (202 == this.rankTopView.requestMode && this.rankTopView.loadedList != null && this.rankTopView.loadedList.size() > 0) {
                // 加载更多
                this.rankTopView.allUsers.addAll(this.rankTopView.loadedList);
                // Appending leaves the podium untouched, so the first three users of a later page
                // join the list rather than topThreeUsers.
                this.rankTopView.adapter.setUsers(this.rankTopView.allUsers);
                // 完成下拉刷新
                this.rankTopView.refreshView.onRefreshComplete();
            }
        }
    }
}
