/*
 * Handles the response for the second-tab sale list. It mirrors the group list callback using
 * myPage, myLoaded and myAdapter, and it also drives the refresh spinner and the empty view that
 * shows no-data or network-error text.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;

class GroupSaleSubListCallback implements NetworkUtils.Callback<String> {
    final NewGroupSaleWindow owner;

    GroupSaleSubListCallback(NewGroupSaleWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onSuccess(String result, String tag) {
        // The spinner is stopped on every outcome: here before parsing, and in onError and onFail.
        owner.myRefreshLayout.setRefreshing(false);
        owner.saleList = JsonParser.fromJson(GroupSaleList.class, result);
        if (owner.saleList != null && owner.saleList.getGroupInfoList() != null) {
            owner.myAdapter.setData(owner.saleList.getGroupInfoList(), owner.myPage == 0);
            owner.myLoaded = owner.saleList.getGroupInfoList().size() >= 20;
            owner.myPage++;
            // Any parsed list, even an empty one, first hides the empty view; the check below may
            // show it again.
            owner.myEmptyView.setVisibility(View.GONE);
        }

        // The no-data text appears only when this response brought no rows and the adapter also
        // holds none, so an empty later page keeps earlier rows visible.
        if ((owner.saleList == null || owner.saleList.getGroupInfoList() == null ||
                (owner.saleList.getGroupInfoList().size() == 0)) && owner.myAdapter.getCount() == 0) {
            owner.myEmptyView.setText(R.string.no_data);
            owner.myEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String msg) {
        owner.myRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum fail, String result, String tag) {
        owner.myRefreshLayout.setRefreshing(false);
        // On failure the empty view shows the network error text and is made visible.
        owner.myEmptyView.setText(R.string.network_error);
        owner.myEmptyView.setVisibility(View.VISIBLE);
    }
}
