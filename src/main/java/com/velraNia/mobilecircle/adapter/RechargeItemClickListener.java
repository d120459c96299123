/*
 * Handles taps on a fixed price row: every entry in the adapter is deselected, the tapped one is
 * selected, posted on the default EventBus and the list redrawn. Because all entries are cleared
 * first, tapping an already selected row leaves it selected.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.entity.RechargeInfo;

import org.greenrobot.eventbus.EventBus;

class RechargeItemClickListener implements View.OnClickListener {
    final RechargeAdapter adapter;
    final RechargeInfo.RechargeListBean item;

    RechargeItemClickListener(RechargeAdapter rechargeAdapter, RechargeInfo.RechargeListBean item) {
        this.adapter = rechargeAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        for (RechargeInfo.RechargeListBean item : adapter.items)
        {
            item.setSelected(false);
        }
        item.setSelected(!item.isSelected());
        EventBus.getDefault().post(item);
        adapter.notifyDataSetChanged();
    }
}
