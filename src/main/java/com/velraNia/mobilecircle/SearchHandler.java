/*
 * Runs NewSearchCenter updates on this handler's looper thread, chosen by message code. Codes 0
 * and 1 both rebuild the result list with false, 2 shows the picker and 3 shows the history; other
 * codes are ignored.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    final NewSearchCenter owner;

    SearchHandler(NewSearchCenter owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.buildResultList(false);
                break;
            case 1:
                owner.buildResultList(false);
                break;
            case 2:
                owner.showPicker();
                break;
            case 3:
                owner.showHistory();
                break;
        }
    }

}
