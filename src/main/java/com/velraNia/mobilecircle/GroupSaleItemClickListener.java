/*
 * Opens a detail screen for the tapped row of the scrolling group-sale list. The row's bean is
 * read from the scroller's adapter at the clicked position. Status 1 opens the user's collage
 * detail, and any other status opens the default collage result page, both keyed by the bean id as
 * a string.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class GroupSaleItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSaleView.GroupSaleScroller scroller;
    final GroupSaleView view;
    final Context context;

    GroupSaleItemClickListener(GroupSaleView.GroupSaleScroller scroller, GroupSaleView groupSaleView, Context context) {
        this.scroller = scroller;
        this.view = groupSaleView;
        this.context = context;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast assumes the adapter holds GroupInfoListBean items, which is how
        // GroupSaleScroller fills it.
        GroupSaleList.GroupInfoListBean bean = (GroupSaleList.GroupInfoListBean) this.scroller.adapter.getItem(position);
        if (bean.getStatus() == 1) {
            TopMenuActions.openMyCollageDetail(this.context, bean.getId()+"");
        } else {
            TopMenuActions.openCollageResultDefault(this.context, bean.getId()+"");
        }
    }
}
