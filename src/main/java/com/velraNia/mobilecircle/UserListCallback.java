/*
 * Receives the result of RankTopView's rank list request. The parsed user list is stored in
 * loadedList and handed over by a message to messageHandler, where PageLoadHandler2 applies it.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.UserEntity;

import java.util.ArrayList;

class UserListCallback implements MobileApi.ResultCallback {
    final RankTopView rankTopView;// 所属的RankTopView对象引用

    UserListCallback(RankTopView rankTopView) {
        this.rankTopView = rankTopView;
    }

    @Override
    public void onMessage(String message) {
        // Closes the loading dialog once, then completes the pull so the refresh indicator stops.
        if (this.rankTopView.loader != null) {
            this.rankTopView.loader.dismiss();
            this.rankTopView.loader = null;
        }
        this.rankTopView.refreshView.onRefreshComplete();
    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onFailure(String errorInfo) {
        // Undoes RefreshListener2's pull-up increment, so the next pull-up asks for the same page
        // again.
        this.rankTopView.pageIndex--;
    }

    @Override
    public void onObjectResult(Object jsonData) {
        // The object is cast unchecked to a list of UserEntity. The message carries no data, so
        // PageLoadHandler2 reads loadedList when it handles the message.
        this.rankTopView.loadedList = (ArrayList<UserEntity>) jsonData;
        Message msg = new Message();
        msg.what = 0;// 加载成功
        this.rankTopView.messageHandler.sendMessage(msg);
    }
}
