/*
 * Selects one recharge entry in a RechargeGroupAdapter list when it is tapped. It clears an
 * existing selection, toggles the tapped entry, posts the entry on the default EventBus so
 * subscribers learn of the change, and asks the adapter to redraw.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.entity.GroupMBInfo;

import org.greenrobot.eventbus.EventBus;

class GroupItemClickListener implements View.OnClickListener {
    final RechargeGroupAdapter adapter;
    final GroupMBInfo.RechargeListBean item;

    GroupItemClickListener(RechargeGroupAdapter rechargeGroupAdapter, GroupMBInfo.RechargeListBean item) {
        this.adapter = rechargeGroupAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < adapter.items.size(); i++) {
            Object ob = adapter.getItem(i);
            if(ob != null &&  ob instanceof GroupMBInfo.RechargeListBean){
                GroupMBInfo.RechargeListBean item = (GroupMBInfo.RechargeListBean) ob;
                if(item.isSelected()){
                    item.setSelected(false);
                    // The loop stops at the first selected entry it finds, so only one earlier
                    // selection is cleared.
                    break;
                }
            }
        }

        // Here item is the field again, because the loop's local item shadowed it. A tapped entry
        // that was already selected is cleared by the loop and set back here, so it stays
        // selected.
        item.setSelected(!item.isSelected());
        EventBus.getDefault().post(item);
        adapter.notifyDataSetChanged();
    }
}
