/*
 * Relays the results of a received red bag page request to ReceivedRedBagView. A result list goes
 * to showRedBags, a failure rolls pageIndex back one step, and onMessage closes the loading dialog
 * and ends the pull-to-refresh state; raw JSON results are ignored.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.RedBagEntity;

import java.util.ArrayList;

class ReceivedRedBagCallback implements MobileApi.ResultCallback {
    final ReceivedRedBagView view;

    ReceivedRedBagCallback(ReceivedRedBagView receivedRedBagView) {
        this.view = receivedRedBagView;
    }

    @Override
    public void onObjectResult(Object result) {
        @SuppressWarnings("unchecked")
		ArrayList<RedBagEntity> redBags = (ArrayList<RedBagEntity>) result;
        this.view.showRedBags(redBags);
    }

    @Override
    public void onFailure(String errMsg) {
        // step back to the page that was loaded last
        if (this.view.pageIndex != 0) {
            // For example, a failed pull-up to page 2 leaves pageIndex at 1, so the next pull-up
            // asks for page 2 again; page 0 is never lowered below zero.
            ReceivedRedBagView receivedRedBagView = this.view;
            receivedRedBagView.pageIndex--;
        }
    }

    @Override
    public void onMessage(String msg) {
        if (this.view.loadingDialog != null) {
            this.view.loadingDialog.dismiss();
            // Nulling the dialog lets initViews create a new one on its next run.
            this.view.loadingDialog = null;
        }
        this.view.listView.onRefreshComplete();
    }

	@Override
	public void onResult(String json) {
		
	}
}
