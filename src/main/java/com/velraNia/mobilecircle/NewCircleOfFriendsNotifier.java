/*
 * Result callback that ignores the result it gets. When MobileApi.isNewDay reports true for the
 * key new_CircleOfFriends, it runs the task with that key for the current user's name.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class NewCircleOfFriendsNotifier implements ResultCallback2 {
    final TaskDetailView owner;

    NewCircleOfFriendsNotifier(TaskDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (MobileApi.isNewDay(owner.context, "new_CircleOfFriends")) {
            MobileApi.runTask(owner.context, Setting.getUserInfo(owner.context).UserName, "new_CircleOfFriends");
        }

    }
}
