/*
 * Sets the grid span for each row of CommitGroupMBWindow's adapter: a GroupSaleListBean takes 1
 * span and any other item takes 3. With a span count of 3, three sale items share a row and every
 * other item fills a whole row.
 */
package com.velraNia.mobilecircle;

import android.support.v7.widget.GridLayoutManager;

import com.velraNia.mobilecircle.entity.GroupMBInfo;

class GroupBuySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CommitGroupMBWindow window;

    GroupBuySpanSizeLookup(CommitGroupMBWindow windowBinders) {
        this.window = windowBinders;
    }

    public int getSpanSize(int position) {
        return this.window.adapter.getItem(position) instanceof GroupMBInfo.GroupSaleListBean ? 1 : 3;
    }
}
