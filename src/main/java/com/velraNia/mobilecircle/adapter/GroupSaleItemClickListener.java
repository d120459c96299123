/*
 * Selects one group-sale entry in a RechargeGroupAdapter list when it is tapped. It clears the
 * first selected group-sale entry, toggles the tapped one, posts it on the default EventBus and
 * redraws the list.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.entity.GroupMBInfo;

import org.greenrobot.eventbus.EventBus;

class GroupSaleItemClickListener implements View.OnClickListener {
    final RechargeGroupAdapter adapter;
    final GroupMBInfo.GroupSaleListBean item;

    GroupSaleItemClickListener(RechargeGroupAdapter rechargeGroupAdapter, GroupMBInfo.GroupSaleListBean item) {
        this.adapter = rechargeGroupAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < adapter.items.size(); i++) {
            Object ob = adapter.getItem(i);
            if(ob != null &&  ob instanceof GroupMBInfo.GroupSaleListBean){
                GroupMBInfo.GroupSaleListBean item = (GroupMBInfo.GroupSaleListBean) ob;
                if(item.isSelected()){
                    item.setSelected(false);
                    break;
                }
            }
        }

        // The field item is meant here, not the loop's shadowing local. Tapping the selected entry
        // clears it in the loop and then sets it again, so it stays selected.
        item.setSelected(!item.isSelected());
        EventBus.getDefault().post(item);
        adapter.notifyDataSetChanged();
    }
}
