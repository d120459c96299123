/*
 * Opens the detail page for a tap in the scroll tab's inner grid, using the row at that position
 * in the page's adapter.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.model.PageItem;
import com.miraria.data.TaoBaoInfo;

class ScrollItemClickListener implements AdapterView.OnItemClickListener {
    final TaobaoTabView tabView;
    final PageItem pageItem;

    ScrollItemClickListener(TaobaoTabView tabView, PageItem pageItem) {
        this.tabView = tabView;
        this.pageItem = pageItem;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds only while the adapter rows are the item beans ItemLoadCallback adds.
        this.tabView.openItemDetail((TaoBaoInfo.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean)this.pageItem.getAdapter().getItem(position));
    }
}
