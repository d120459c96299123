/*
 * Result callback that ignores the result it gets. It runs the new_WeixinGroup task for the
 * current user, but only when MobileApi.isNewDay reports true for that same key.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class NewWeixinGroupNotifier implements ResultCallback2 {
    final TaskDetailView owner;

    NewWeixinGroupNotifier(TaskDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (MobileApi.isNewDay(owner.context, "new_WeixinGroup")) {
            MobileApi.runTask(owner.context, Setting.getUserInfo(owner.context).UserName, "new_WeixinGroup");
        }

    }
}
