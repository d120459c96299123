/*
 * Result callback passed when saving the QQ message bubble. Every method body is empty, so no
 * outcome of the save, including failure, has an effect here.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.api.MobileApi;

class QQBubbleCallback implements MobileApi.ResultCallback {
    final QQBubbleConfirmListener parent;

    QQBubbleCallback(QQBubbleConfirmListener parent) {
        this.parent = parent;
    }

    public void onMessage(String json) {
    }

    public void onResult(String msg) {
    }

    public void onObjectResult(Object json) {
    }

    public void onFailure(String msg) {
    }
}
