/*
 * Routes a tap on a group-sale row: in manage mode, or when the entry's status is 1, it opens the
 * group-sale detail, and otherwise it opens the group-sale entry screen. Both calls get the id as
 * a string built from bean.getId().
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class GroupSaleClickListener implements View.OnClickListener {
	final GroupSaleAdapter2 adapter;
	final GroupSaleList.GroupInfoListBean bean;

	GroupSaleClickListener(GroupSaleAdapter2 groupSaleAdapter, GroupSaleList.GroupInfoListBean bean) {
		this.adapter = groupSaleAdapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {

		if (adapter.manageMode) { // 管理模式
			TopMenuActions.openGroupSaleDetail(adapter.context, ""+bean.getId());
		} else {
			if(bean.getStatus()==1){
				TopMenuActions.openGroupSaleDetail(adapter.context, ""+bean.getId());
			}else{
				TopMenuActions.openGroupSaleEntry(adapter.context, ""+bean.getId());
			}
		}
	}
}
