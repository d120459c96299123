/*
 * Receives one page of the user's drift bottles from MobileApi, passes the list to the window's
 * handler as MSG_LOAD_BOTTLES, and then shows or hides the window's empty view. A failure lowers
 * the page index, and any message ends the pull-to-refresh.
 */
package com.velraNia.mobilecircle.findfriend;

import android.os.Message;
import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;

import java.util.List;

class BottleListCallback implements MobileApi.ResultCallback {
    final BottleListWindow window;

    BottleListCallback(BottleListWindow window) {
        this.window = window;
    }

    @Override
    public void onFailure(String error) {
        // Page index drops by one on failure, and nothing is posted to the handler.
        this.window.pageIndex--;
    }

    @Override
    public void onObjectResult(Object data) {
        List result = (List) data;
        // The list is always posted before the empty view is toggled, even when it is null or
        // empty.
        Message msg = this.window.handler.obtainMessage(BottleListWindow.MSG_LOAD_BOTTLES, result);
        this.window.handler.sendMessage(msg);
        // An empty page hides nothing past the first page; only an empty page 0 shows the empty
        // view.
        if (result == null || result.size() == 0) {
            if (this.window.pageIndex == 0) {
                this.window.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            this.window.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(String resultData) {
    }

    @Override
    public void onMessage(String message) {
        // Any message, whatever its text, stops the pull-to-refresh spinner.
        this.window.listView.onRefreshComplete();
    }
}
