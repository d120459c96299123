/*
 * Feeds one page of the About Me list: a non-empty result is posted to the owner's handler, while
 * an empty one ends the pull-to-refresh and, on the first page only, shows the empty view.
 */
package com.velraNia.mobilecircle;

import android.os.Message;
import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;

import java.util.ArrayList;

class FriendListCallback implements MobileApi.ResultCallback {
    final AboutMeListView owner;
    final int page;

    FriendListCallback(AboutMeListView aboutMeListView, int params) {
        this.owner = aboutMeListView;
        this.page = params;
    }

    @Override
    public void onResult(String text) {
    }

    @Override
    public void onMessage(String text) {
        // Clearing the reference after dismissing turns a repeated message into a no-op instead of
        // a second dismiss of the same dialog.
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
            this.owner.loadingDialog = null;
        }

    }

    @Override
    public void onFailure(String text) {
        this.owner.listView.stopRefresh();
    }

    @Override
    public void onObjectResult(Object data) {
        ArrayList list = (ArrayList) data;
        if (list != null && list.size() != 0) {
            this.owner.emptyView.setVisibility(View.GONE);
            // 1855：列表数据已加载
            Message message = this.owner.handler.obtainMessage(1855, list);
            this.owner.handler.sendMessage(message);
        } else {
            // Only page 0 shows the empty view; an empty later page leaves emptyView as it was and
            // just stops the refresh.
            if (this.page == 0) {
                this.owner.emptyView.setVisibility(View.VISIBLE);
            }

            this.owner.listView.stopRefresh();
        }

    }
}
