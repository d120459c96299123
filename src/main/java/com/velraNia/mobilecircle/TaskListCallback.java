/*
 * Stores the fetched task list on the rope view; only when built with gainAward and given a
 * non-null list does it call showTaskReward straight away.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.TaskListEntity;

/** Keeps the user's open tasks for the red packet; with gainAward the next one is offered at once. */
class TaskListCallback implements MobileApi.ResultCallback {
    final RedPkgRopeView owner;
    final boolean gainAward;

    TaskListCallback(RedPkgRopeView owner, boolean gainAward) {
        this.owner = owner;
        this.gainAward = gainAward;
    }

    @Override
    public void onObjectResult(Object result) {
        // The value is stored even when null, replacing any earlier list.
        owner.taskList = (TaskListEntity) result;
        if (gainAward && owner.taskList != null) {
            owner.showTaskReward();
        }
    }

    @Override
    public void onResult(String url) {
    }

    @Override
    public void onMessage(String url) {
    }

    /**
     * Failures leave the stored taskList untouched.
     */
    @Override
    public void onFailure(String message) {
    }
}
