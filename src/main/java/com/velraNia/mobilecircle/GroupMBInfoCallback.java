/*
 * Loads group-buy info into CommitGroupMBWindow.groupInfo, then selects a recharge option. When
 * amount is 0 it picks the first option; otherwise it picks the first option whose price equals
 * amount. A null, missing or empty recharge list leaves the selection unchanged, and start, finish
 * and failure do nothing.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.entity.GroupMBInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;

class GroupMBInfoCallback implements NetworkUtils.RequestCallback<String> {
    final CommitGroupMBWindow window;

    GroupMBInfoCallback(CommitGroupMBWindow windowBinders) {
        this.window = windowBinders;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onSuccess(String data, String url) {
        // Whatever the parse returns, null included, replaces groupInfo before the checks below,
        // so a reply that cannot be parsed still clears the previous info.
        this.window.groupInfo = JsonParser.parse(GroupMBInfo.class, data);
        if (this.window.groupInfo != null && this.window.groupInfo.getRechargeList() != null && this.window.groupInfo.getRechargeList().size() > 0) {
            GroupMBInfo.RechargeListBean item;
            int i;
            if (this.window.amount == 0.0d) {
                this.window.selectRecharge(this.window.groupInfo.getRechargeList().get(0));
                return;
            }
            for (i = 0; i < this.window.groupInfo.getRechargeList().size(); i++) {
                item = this.window.groupInfo.getRechargeList().get(i);
                // This is an exact == test against the double amount. For example, amount 30.0
                // matches an item priced 30 but not one priced 29.99.
                if (this.window.amount == item.getPrice()) {
                    this.window.selectRecharge(item);
                    return;
                }
            }
            // no exact price match: fall back to the last entry
            this.window.selectRecharge(this.window.groupInfo.getRechargeList().get(this.window.groupInfo.getRechargeList().size() - 1));
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String message, String url) {
    }
}
