/*
 * Pull handler for the friends and fans list: pulling down reloads page 0 and pulling up loads the
 * next page, using search in mode 4 and the mode's own list otherwise.
 */
package com.velraNia.mobilecircle;

import android.widget.ListView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
        {
final FriendsFansView owner;

PullRefreshListener(FriendsFansView owner) {
        this.owner = owner;
        }

@Override
public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新人联/粉丝
        if (owner.mode != 4) {
        owner.page = 0;
        owner.loadPage(owner.page, false);
        } else {
        owner.page = 0;
        String searchContent = owner.searchEdit.getText().toString();
        owner.loadSearchPage(searchContent, owner.page);
        }

        }

@Override
public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request and the load callbacks' onFailure lowers it again,
        // e.g. page 1 becomes 2 and returns to 1 if the load fails.
        owner.page = owner.page + 1;
        if (owner.mode != 4) {
        owner.loadPage(owner.page, false);
        } else {
        // The search text is read fresh on each pull, so editing it between pulls pages through a
        // different query.
        String searchContent = owner.searchEdit.getText().toString();
        owner.loadSearchPage(searchContent, owner.page);
        }

        }
        }
