/*
 * Handles the reply of a MobileApi request: the object result is parsed as a GameDateList and,
 * only when its overnight flag equals 1, the cloud PC for the stored game id is launched. Server
 * messages and failures alike show as long toasts in the WindowsIE context.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.GameDateList;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

/**
 * The page's overnight request: once the game list says overnight play is open, the cloud PC of
 * the requested product starts.
 */
class OvernightGameCallback implements MobileApi.ResultCallback {
    private final WindowsIE windowsIE;
    private final int gameId;

    OvernightGameCallback(WindowsIE windowsIE, int gameId) {
        this.windowsIE = windowsIE;
        this.gameId = gameId;
    }

    @Override
    public void onObjectResult(Object result) {
        // The result is cast to a JSON string; a null parse result skips the launch.
        GameDateList data = JsonParser.fromJson(GameDateList.class, (String) result);
        if (data != null && data.getIsOverNight() == 1) {
            CloudPcHelper.launchCloudPcForProduct(this.windowsIE.context13, this.gameId, "");
        }
    }

    /**
     * String results are ignored; only onObjectResult acts.
     */
    @Override
    public void onResult(String result) {
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.showLong(this.windowsIE.context13, message);
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showLong(this.windowsIE.context13, message);
    }
}
