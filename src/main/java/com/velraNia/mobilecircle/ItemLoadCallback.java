/*
 * Handles one page request for a tab. Parsed TaoBaoInfo rows go into the page's adapter and the
 * page counter advances, the pull-to-refresh indicator is ended, and an empty list shows the
 * no_data text.
 */
package com.velraNia.mobilecircle;

import android.widget.TextView;

import com.google.gson.Gson;
import com.velraNia.R;
import com.velraNia.model.PageItem;
import com.ixrinix.Setting;
import com.miraria.data.TaoBaoInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class ItemLoadCallback implements NetworkUtils.RequestCallback<String> {
    final TaobaoTabView tabView;
    final PullToRefreshAdapterViewBase listView;
    final PageItem pageItem;

    ItemLoadCallback(TaobaoTabView tabView, PullToRefreshAdapterViewBase listView, PageItem pageItem) {
        this.tabView = tabView;
        this.listView = listView;
        this.pageItem = pageItem;
    }

    @Override
    public void onFinish(String tag) {
        // A page without a list view falls back to its root view, which both tab builders set to a
        // PullToRefreshBase subclass.
        if(this.listView != null) {
            this.listView.onRefreshComplete();
        } else {
            ((PullToRefreshBase)this.pageItem.getView()).onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(String result, String tag) {
        if (result != null) {
            try {
                TaoBaoInfo info = (new Gson()).fromJson(result, new ItemTypeToken(this).getType());
                if (info != null) {
                    // Cells get half the tab view width minus Setting.itemSpacing, to fit the two
                    // columns; a width of 720 with spacing 10 gives 350.
                    this.pageItem.getAdapter().addItems(info.getTbk_uatm_favorites_item_get_response().getResults().getUatm_tbk_item(), this.pageItem.getPage() == 0, this.tabView.layoutParams.width / 2 - Setting.itemSpacing);
                    // The counter advances only after addItems returns, so a parse failure leaves
                    // the same page to be requested again.
                    this.pageItem.setPage(this.pageItem.getPage() + 1);
                }
            } catch (Exception e) {
            }

            try {
                // The TextView cast relies on the empty view that createGridTab installs.
                if (this.pageItem.getAdapter().getCount() == 0 && this.listView != null && this.listView.getEmptyView() != null) {
                    ((TextView) this.listView.getEmptyView()).setText(R.string.no_data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum failType, String message, String tag) {
        // Unlike onSuccess, the no_data text is set here whatever the adapter already holds.
        if (this.listView != null && this.listView.getEmptyView() != null) {
            ((TextView) this.listView.getEmptyView()).setText(R.string.no_data);
        }
        ToastUtils.showLong(this.tabView.context, this.tabView.context.getString(R.string.net_error));
    }
}
