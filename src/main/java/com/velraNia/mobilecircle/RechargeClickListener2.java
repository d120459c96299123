/*
 * Handles a tap on RankPageView's stars promote label. A user passing Setting.memberExpireDate
 * gets a recharge confirm dialog; anyone else gets the login tips.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

/**
 * 点击充值按钮的事件监听类
 */
class RechargeClickListener2 implements View.OnClickListener {
    final RankPageView rankPageView;

    RechargeClickListener2(RankPageView rankPageView) {
        this.rankPageView = rankPageView;
    }

    @Override
    public void onClick(View view) {
        // The check runs on every tap, so the outcome follows the current sign-in state rather
        // than the state at page creation.
        if (Setting.memberExpireDate()) {
            // 弹出充值确认对话框，类型参数为0
            String message = this.rankPageView.context.getString(R.string.to_recharge);
            this.rankPageView.showConfirmDialog(message, 0);
        } else
            ToolHelper.showLoginTips(this.rankPageView.context);
    }
}
