/*
 * Passes pages of sent red bags from MobileApi to SentRedBagView. Results go to showRedBags,
 * failures undo the last page advance, and onMessage closes the loading dialog and stops the
 * refresh indicator. onResult with raw JSON does nothing.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.RedBagEntity;

import java.util.ArrayList;

class SentRedBagCallback implements MobileApi.ResultCallback {
    final SentRedBagView view;

    SentRedBagCallback(SentRedBagView sentRedBagView) {
        this.view = sentRedBagView;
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
            SentRedBagView sentRedBagView = this.view;
            sentRedBagView.pageIndex--;
        }
    }

    @Override
    public void onMessage(String msg) {
        if (this.view.loadingDialog != null) {
            this.view.loadingDialog.dismiss();
            // Cleared so that a later initViews creates a new dialog.
            this.view.loadingDialog = null;
        }
        this.view.listView.onRefreshComplete();
    }

	@Override
	public void onResult(String json) {
		
	}
}
