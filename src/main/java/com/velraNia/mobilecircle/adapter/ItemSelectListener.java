/*
 * Marks the tapped input row of RechargeAdapter as the only selected entry and redraws the list.
 * Unlike the other item listeners, it posts no EventBus event.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.entity.RechargeInfo;

class ItemSelectListener implements View.OnClickListener {
    final RechargeAdapter adapter;
    final RechargeInfo.RechargeListBean item;

    ItemSelectListener(RechargeAdapter rechargeAdapter, RechargeInfo.RechargeListBean item) {
        this.adapter = rechargeAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        for (RechargeInfo.RechargeListBean item : adapter.items)
        {
            item.setSelected(false);
        }
        // Every entry, the tapped one included, was just cleared, so this toggle always ends with
        // the entry selected.
        item.setSelected(!item.isSelected());
        adapter.notifyDataSetChanged();
    }
}
