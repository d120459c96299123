/*
 * Handles a tap on RankPageView's circle promote label. A user for whom Setting.memberExpireDate
 * returns true gets a confirm dialog; anyone else gets the login tips.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

class PublishClickListener4 implements View.OnClickListener {
    final RankPageView rankPageView;// 所属的RankPageView对象引用

    PublishClickListener4(RankPageView rankPageView) {
        this.rankPageView = rankPageView;
    }

    @Override
    public void onClick(View view) {
        if (Setting.memberExpireDate()) {
            String message = this.rankPageView.context.getString(R.string.to_publishView);
            // Type 1 is passed to showConfirmDialog, which hands it to ConfirmClickListener; the
            // recharge label passes 0.
            this.rankPageView.showConfirmDialog(message, 1);
        } else
            ToolHelper.showLoginTips(this.rankPageView.context);
    }
}
