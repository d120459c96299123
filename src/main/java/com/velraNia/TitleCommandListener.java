/*
 * Treats the event's data as a page title and strips title tags. Text after a cmd: prefix goes to
 * FindPasswordView.handleResult, and anything else shows a failure toast.
 */
package com.velraNia;

import android.content.Context;

import com.miraria.control.EventPool;

class TitleCommandListener extends EventPool.EventListener {
    final Context context;
    final FindPasswordView view;

    TitleCommandListener(FindPasswordView view, EventPool eventPool, Context context) {
        eventPool.super();
        this.view = view;
        this.context = context;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String title = event.getData().toString().replace("<title>", "").replace("</title>", "");
        if (title.startsWith("cmd:")) {
            // For example, <title>cmd:ok</title> becomes cmd:ok, and substring(4) passes ok on.
            this.view.handleResult(title.substring(4));
        } else {
            Setting.showToast(this.context, this.context.getString(R.string.StatisticFailure));
        }
    }
}
