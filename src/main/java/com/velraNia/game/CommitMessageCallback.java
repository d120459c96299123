/*
 * Handles the reply to a submitted game result. On success it posts a user-info refresh event and
 * hands the server's Tips text to the caller; on failure it hands over null.
 */
package com.velraNia.game;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

final class CommitMessageCallback implements NetworkUtils.Callback<XmlDom> {
    final GameConfig item;
    final ResultCallback2 callback;
    int status;

    CommitMessageCallback(GameConfig item, ResultCallback2 callback) {
        this.item = item;
        this.callback = callback;
        this.status = 0;
    }

    @Override
    public void onFinish(String cancelTag) {
    }
    @Override
    public void onStart(String cancelTag) {
    }

    @Override
    public void onSuccess(XmlDom xml, String cancelTag) {
        // A null reply body skips this whole branch, so the callback is not called at all. Only
        // onFail reports null.
        if(xml != null){
            xml.text("Status");
            xml.text("curModou");
            // No refresh event is posted when the item's userId is the string "-1".
            if(!item.userId.equals("-1"))
                EventBus.getDefault().post("RERESHUSERINFO");
            String tips = xml.text("Tips");
            if (callback != null) {
                callback.onResult(tips);
            }
        }
    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum errorEnum, String cancelTag, String errorMessage) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
