/*
 * Feeds the red-bag request result back into RedBagDetailView.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.RedBagEntity;

class RedBagCallback implements MobileApi.ResultCallback {
    final RedBagDetailView host;

    RedBagCallback(RedBagDetailView detailView) {
        this.host = detailView;
    }

    @Override
    public void onObjectResult(Object result) {
        // The result is cast to RedBagEntity. A null result makes showEntity return at once.
        RedBagEntity entity = (RedBagEntity)result;
        this.host.showEntity(entity);
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onMessage(String message) {
        if(this.host.redBagHelper != null) {
            this.host.redBagHelper.dismiss();
            // Cleared after the first dismissal, so later refreshes skip it.
            this.host.redBagHelper = null;
        }

        // Ends any pull-to-refresh that RefreshListener started.
        this.host.refreshView.onRefreshComplete();
    }

    @Override
    public void onFailure(String error) {
    }
}
