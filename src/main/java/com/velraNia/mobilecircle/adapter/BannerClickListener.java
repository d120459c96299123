/*
 * Handles taps on the banner row of RechargeAdapter by handing the adapter's context to
 * TopMenuActions.openGroupSaleDefault. The holder it keeps is never read in onClick.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class BannerClickListener implements View.OnClickListener {
    final RechargeAdapter.BannerHolder holder;
    final RechargeAdapter adapter;

    BannerClickListener(RechargeAdapter.BannerHolder bannerHolder, RechargeAdapter rechargeAdapter) {
        this.holder = bannerHolder;
        this.adapter = rechargeAdapter;
    }

    @Override
    public void onClick(View view) {
        TopMenuActions.openGroupSaleDefault(adapter.context);
    }
}
