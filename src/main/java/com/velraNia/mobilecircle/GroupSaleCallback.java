/*
 * Handles the response of a group-sale list request by writing parsed results, paging state and
 * the empty label straight into fields of the MyGroupSaleListWindow it was given. A successful
 * load parses the JSON, passes the rows to the adapter and advances the page counter. Error and
 * failure paths only stop the refresh spinner or show a network-error label.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;

class GroupSaleCallback implements NetworkUtils.LoadCallback<String> {
    final MyGroupSaleListWindow window;

    GroupSaleCallback(MyGroupSaleListWindow window) {
        this.window = window;
    }

    @Override
    public void onLoadError(String url) {
        window.swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadSuccess(String object, String url) {
        // The parsed list is stored on the window, so a parse that yields null leaves null there
        // and skips the block below.
        window.groupSale = JsonParser.parse(GroupSaleList.class, object);
        if (window.groupSale != null && window.groupSale.getGroupInfoList() != null) {
            // The second argument is true only for page 0, so the first page is told apart from
            // later ones.
            window.adapter.setData(window.groupSale.getGroupInfoList(),
                    window.page == 0 ? true : false);
            // A page of 20 or more entries sets loaded to true, e.g. 20 rows give true and 12 rows
            // give false.
            window.loaded = (window.groupSale.getGroupInfoList().size() >= 20) ? true
                    : false;
            window.page++;

            window.tv_empty.setVisibility(View.GONE);
        }

        // The empty label appears only when this response brought no rows and the adapter is also
        // empty, so an empty later page leaves earlier rows on screen.
        if ((window.groupSale == null
                || window.groupSale.getGroupInfoList() == null
                || window.groupSale.getGroupInfoList().size() == 0)
                && window.adapter.getCount() == 0) {
            window.tv_empty.setText(R.string.no_data);
            window.tv_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFail(NetworkUtils.NetworkFialEnum failType, String msg,
                           String error) {
        window.tv_empty.setText(R.string.network_error);
        window.tv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadStart(String reqId) {
    }
}
