package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.ToastUtils;

import java.util.List;

// The records of one tab as the server returns them.
class MessageRecordCallback implements MobileApi.ResultCallback {
    final QQMessagePanel panel;
    final int tab;

    MessageRecordCallback(QQMessagePanel panel, int tab) {
        this.panel = panel;
        this.tab = tab;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onObjectResult(Object result) {
        if (result instanceof List)
            panel.showMessages(tab, (List<QQMsg>) result);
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
