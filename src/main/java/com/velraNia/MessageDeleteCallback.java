package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.ToastUtils;

// The server's answer to deleting records: on success 1 the list is reloaded.
class MessageDeleteCallback implements MobileApi.ResultCallback {
    final QQMessagePanel panel;
    final QQMsg message;

    MessageDeleteCallback(QQMessagePanel panel, QQMsg message) {
        this.panel = panel;
        this.message = message;
    }

    @Override
    public void onObjectResult(Object result) {
        if (result instanceof Integer && (Integer) result == 1) {
            panel.currentMessages().remove(message);
            panel.loadMessages(panel.currentTab);
        } else {
            ToastUtils.showLongRes(R.string.net_error);
        }
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
