/*
 * Opens the income detail from the received-coin tip.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.ixrinix.Setting;

class TipClickListener implements View.OnClickListener {
    final RedBagDetailView host;

    TipClickListener(RedBagDetailView detailView) {
        this.host = detailView;
    }

    @Override
    public void onClick(View view) {
        // Logged-in users get the income detail with argument 0. Guests get the login tips.
        if(Setting.isLoggedIn()) {
            TopMenuActions.openIncomeDetail(this.host.tileContext, 0);
        } else {
            ToolHelper.showLoginTips(this.host.tileContext);
        }

    }
}
