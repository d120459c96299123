/*
 * Receives the result of a friend search. A non-null list of users replaces the grid's adapter
 * with a new FriendResultAdapter, and a null response leaves the current results in place.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;

import java.util.List;

class SearchCallback implements MobileApi.ResultCallback {
    final QqFriendSearchWnd owner;

    SearchCallback(QqFriendSearchWnd owner) {
        this.owner = owner;
    }

    @Override
    public void onObjectResult(Object response) {
        List<QQUserInfo> result = (List<QQUserInfo>) response;
        if (result != null) {
            owner.resultList.setAdapter(owner.new FriendResultAdapter(owner.context, result));
        }
    }

    /**
     * The string, failure and message callbacks do nothing, so those outcomes leave the grid
     * unchanged.
     */
    @Override
    public void onResult(String result) {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onMessage(String msg) {
    }
}
