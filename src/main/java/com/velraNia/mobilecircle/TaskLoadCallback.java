/*
 * Receives task results for TaskCenterView and records loadState: 1 from onResult, 2 together with
 * the entity from onObjectResult, and 0 from onFailure. onMessage only ends the pull-to-refresh
 * animation.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.TaskListEntity;

class TaskLoadCallback implements MobileApi.ResultCallback
{
    final TaskCenterView owner;TaskLoadCallback(TaskCenterView owner){this.owner=owner;}
    @Override
    public void onResult(String result) {

        owner.loadState=1;
    }

    @Override
    public void onObjectResult(Object result) {
        owner.loadState=2;
        // A null result still sets state 2 and posts message 100, which the handler then ignores
        // because the list is null.
        owner.taskList = (TaskListEntity) result;
        if (owner.taskList != null)
            owner.coinHead.setCoins(owner.taskList.getCurCoins());
        Message msg = new Message();
        msg.what = 100;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onMessage(String message) {

        owner.refreshView.onRefreshComplete();
    }

    @Override
    public void onFailure(String message) {

        owner.loadState=0;

    }

}
