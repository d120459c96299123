/*
 * Given a picked image path as its result, sends it with the stored user's name to
 * MobileApi.updateCover. The server's answer goes to a CoverImageCallback that holds this
 * controller.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;

/** Takes the picked cover image of the panel and sets it as the user's cover on the server. */
class MobileCircleController implements ResultCallback2 {
    final MobileCirclePanel panel;

    MobileCircleController(MobileCirclePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(Object path) {
        // The result must be a String path, or the cast throws.
        MobileApi.updateCover(panel.context, Setting.getUserInfo(panel.context).UserName, (String) path,
                new CoverImageCallback(this));
    }
}
