/*
 * Handles the reply to fetchGameList by parsing the JSON string into the view's gameData and then
 * showing or hiding the over-night icon. When the icon shows and the reply has ads, the first ad
 * is shown in a dialog, tracked through the over_night_time setting. The data is then cached and
 * the list redrawn. Failures and messages only end the pull-to-refresh spinner.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.GameDateList;
import com.velraNia.mobilecircle.tool.DataCache;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.Setting;

class GameDataLoadCallback implements MobileApi.ResultCallback {
    final CloudComputerView outer;

    GameDataLoadCallback(CloudComputerView testCloudComputerView) {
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
        // A null parse result hides the icon but is still cached, and refreshGames then returns
        // early.
        outer.gameData = JsonParser.fromJson(GameDateList.class, (String) object);


        if (outer.gameData != null && outer.gameData.getIsOverNight() == 1 &&
                CloudPcHelper.hasMembershipGrade(outer.context)) {
            outer.overNightIcon.setVisibility(View.VISIBLE);

            // the ad dialog is shown at most once per date value
            if (outer.gameData.getAdList() != null && outer.gameData.getAdList().size() > 0) {
                // The date is saved before the dialog is shown, so the date counts even if showing
                // fails; only the first ad in the list is used.
                if (!Setting.getString(outer.context, "over_night_time", "").equals(JsonParser.currentDate())) {
                    Setting.saveValue(outer.context, "over_night_time", JsonParser.currentDate());
                    outer.showAdDialog(outer.gameData.getAdList().get(0));
                }
            }


        } else
            outer.overNightIcon.setVisibility(View.GONE);

        DataCache.getInstance(outer.context).put("GameDateList", outer.gameData);
        outer.refreshGames();
    }

    @Override
    public void onResult(String message) {
    }
}
