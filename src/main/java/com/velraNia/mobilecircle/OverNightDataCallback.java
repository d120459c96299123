/*
 * Handles the reply to fetchOverNightData by parsing the JSON into the view's gameData. When
 * isOverNight is 1 and the membership check passes, it shows the icon and opens the over-night
 * page built from Setting.hostOf; otherwise the icon is hidden and no page opens. In every case
 * the data is cached under GameDateList and the list redrawn, as in GameDataLoadCallback but
 * without the ad dialog.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.GameDateList;
import com.velraNia.mobilecircle.tool.DataCache;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;

class OverNightDataCallback implements MobileApi.ResultCallback {
    final CloudComputerView outer;

    OverNightDataCallback(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void onFailure(String message) {
        outer.listView.onRefreshComplete();
    }

    @Override
    public void onMessage(String err) {
        outer.listView.onRefreshComplete();
    }

    @Override
    public void onObjectResult(Object object) {
        outer.gameData = JsonParser.fromJson(GameDateList.class, (String) object);


        // The page opens only when this fresh reply allows it, whatever the icon showed before the
        // tap.
        if (outer.gameData != null && outer.gameData.getIsOverNight() == 1 &&
                CloudPcHelper.hasMembershipGrade(outer.context)) {
            outer.overNightIcon.setVisibility(View.VISIBLE);

            String url=Setting.hostOf("http://www.vendor.example/") + "/api/DaLong/OverNight.html";

            JsonParser.openUrl(outer.context,url );

        } else
            outer.overNightIcon.setVisibility(View.GONE);

        DataCache.getInstance(outer.context).put("GameDateList", outer.gameData);
        outer.refreshGames();
    }

    @Override
    public void onResult(String message) {
    }
}
