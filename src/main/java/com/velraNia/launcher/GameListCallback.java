/*
 * Network callback that parses the JSON game list. If parsing succeeds, it downloads the list's
 * icon zip and hands the list to DesktopIconCallback. Messages, plain results and failures are
 * ignored.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.GameDateList;
import com.velraNia.newmobiletool.JsonParser;

class GameListCallback implements MobileApi.ResultCallback {
    final Launcher launcher;

    GameListCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onMessage(String json) {
    }

    public void onResult(String msg) {
    }

    public void onObjectResult(Object json) {
        // The object result is cast to String, so it has to arrive as JSON text. A null parse
        // result stops the download.
        GameDateList gameResult = JsonParser.fromJson(GameDateList.class, (String) json);
        if (gameResult != null) {
            JsonParser.downloadZip(this.launcher, gameResult.getIconZip(), "", new DesktopIconCallback(this, gameResult));
        }
    }

    public void onFailure(String msg) {
    }
}
