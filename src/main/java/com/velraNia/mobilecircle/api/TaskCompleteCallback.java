/*
 * Handles the server's reply to a task report by updating local state only; no result callback is
 * involved. After an accepted reply, markToday, the optional coin toast, completeBeginnerTask and
 * the task window refresh run in that order on the same Context.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

/**
 * A reported task: once the server accepts it the task is marked done for today (which also ends a
 * beginner task's pending flag), the reward is shown and the task windows refresh.
 */
class TaskCompleteCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final String taskCode;
    final Context context;

    TaskCompleteCallback(String taskCode, Context context) {
        this.taskCode = taskCode;
        this.context = context;
    }

    /**
     * Start and finish need no action; only the reply matters.
     */
    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        // Any reply without a success value of 1, or no reply at all, leaves local task state
        // untouched.
        if (dom == null || StringUtils2.toInt(dom.text("success")) != 1) {
            return;
        }
        MobileApi.markToday(context, taskCode);
        String coins = StringUtils2.safeString(dom.text("Coins"));
        // The toast shows only for a positive coin count: "5" shows it, and "0" does not.
        if (StringUtils2.toInt(coins) > 0) {
            MobileApi.showCoinToast(context, StringUtils2.safeString(dom.text("Title")), coins);
        }
        MobileApi.completeBeginnerTask(context, taskCode);
        ToolHelper.refreshTaskWindows(context);
    }
}
