/*
 * Opens the rank window from the header: if Setting.memberExpireDate returns false the login tips
 * are shown instead. Otherwise a new WithdrawalsRankViewControl is added to the Launcher with the
 * mobilecircle_rank title.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class RankClickListener implements View.OnClickListener {
    final WithdrawalsHeader header;

    RankClickListener(WithdrawalsHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // The header context is cast to Launcher below, so that context must be a Launcher.
        if (!Setting.memberExpireDate()) {
            ToolHelper.showLoginTips(header.context);
            return;
        }
        ((Launcher) header.context).addWindow(
                new WithdrawalsRankViewControl(header.context,
                        ((Launcher) header.context).getWindowContainer()),
                "WithdrawalsRankViewControl",
                header.context.getString(R.string.mobilecircle_rank), "");
    }
}
