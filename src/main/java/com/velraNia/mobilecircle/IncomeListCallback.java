/*
 * Parses one page of income records for either tab of NewMobileIncomeDetail. tabIndex 0 uses
 * NewIncomeMobiBean and the mobi fields, and any other index uses NewIncomeJinbiBean and the jinbi
 * fields. On page 0 it caches two header totals so IncomeTabListener can restore them after tab
 * switches. It fills the header views and query types only when that tab is the selected one.
 * Records go to the list's IncomeRecordAdapter, and the tab's page counter advances through
 * getPage and setPage. onSuccess and onError both end the pull-to-refresh animation.
 */
package com.velraNia.mobilecircle;

import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.NewIncomeJinbiBean;
import com.velraNia.mobilecircle.entity.NewIncomeMobiBean;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

class IncomeListCallback implements NetworkUtils.Callback<String> {
    final NewMobileIncomeDetail owner;
    final PullToRefreshListView listView;
    /**
     * 0 selects the mobi bean and fields; every other value selects the jinbi ones.
     */
    final int tabIndex;

    IncomeListCallback(NewMobileIncomeDetail owner, PullToRefreshListView listView, int tabIndex) {
        this.owner = owner;
        this.listView = listView;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onSuccess(String result, String tag) {
        try {
            if (tabIndex == 0) {
                NewIncomeMobiBean data = JsonParser.fromJson(NewIncomeMobiBean.class, result);
                if (data != null) {
                    // Totals are cached only from the first page, so later pages never overwrite
                    // what a tab switch restores.
                    if (owner.mobiPageNo == 0) {
                        owner.mobiTitle = data.CurrentCoins;
                        owner.mobiLabel = data.ConsumeCoins;
                    }

                    // Header views change only while tab 0 is on screen; otherwise
                    // IncomeTabListener applies the cached values when the tab is selected.
                    if (owner.currentTab == 0) {
                        if (owner.mobiPageNo == 0) {
                            owner.mobiQueryTypes = data.QueryTypeList;
                            owner.tvCurrentMoney.setText("" + data.CurrentCoins);
                            owner.tvPayMoney.setText("" + data.ConsumeCoins);
                        }
                    }

                    if (data.RecordsInfoList != null) {
                        NewMobileIncomeDetail.IncomeRecordAdapter adapter = (NewMobileIncomeDetail.IncomeRecordAdapter) listView.getListAdapter();
                        // The second argument is true only when the tab's counter is 0. The
                        // counter is bumped only when records arrived, so a response without a
                        // list leaves the page unchanged.
                        adapter.setRecords(data.RecordsInfoList, owner.getPage(tabIndex) == 0);
                        owner.setPage(tabIndex, owner.getPage(tabIndex) + 1);
                    }

                    // The no-data text is set only when the adapter still holds no rows after this
                    // response.
                    if (listView.getListAdapter().getCount() == 0) {
                        if (listView.getEmptyView() != null)
                            ((TextView) listView.getEmptyView()).setText(R.string.no_data);
                    }
                }
            } else {
                NewIncomeJinbiBean data = JsonParser.fromJson(NewIncomeJinbiBean.class, result);
                if (data != null) {

                    if (owner.jinbiPageNo == 0) {
                        owner.jinbiLabel = data.CurrentCoins;
                        owner.tabTitle = data.AllIncomeCoins;
                    }

                    // Same rule as the mobi branch: header views and query types are updated only
                    // while tab 1 is selected and this is its first page.
                    if (owner.currentTab == 1) {
                        if (owner.jinbiPageNo == 0) {
                            owner.jinbiQueryTypes = data.QueryTypeList;
                            owner.tvCurrentMoney.setText("" + data.CurrentCoins);
                            owner.tvPayMoney.setText("" + data.AllIncomeCoins);
                        }
                    }

                    if (data.RecordsInfoList != null) {
                        NewMobileIncomeDetail.IncomeRecordAdapter adapter = (NewMobileIncomeDetail.IncomeRecordAdapter) listView.getListAdapter();
                        adapter.setRecords(data.RecordsInfoList, owner.getPage(tabIndex) == 0);
                        owner.setPage(tabIndex, owner.getPage(tabIndex) + 1);
                    }

                    if (listView.getListAdapter().getCount() == 0) {
                        if (listView.getEmptyView() != null)
                            ((TextView) listView.getEmptyView()).setText(R.string.no_data);
                    }
                }
            }
        } catch (Exception ex) {
            // Parse or cast failures are printed and swallowed so the refresh animation below
            // still completes.
            ex.printStackTrace();
        }
        listView.onRefreshComplete();
    }

    @Override
    public void onError(String msg) {
        listView.onRefreshComplete();
    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum fail, String result, String tag) {
        // A failure sets the empty view text to no-data and shows a long network-error toast.
        if (listView.getEmptyView() != null)
            ((TextView) listView.getEmptyView()).setText(R.string.no_data);
        ToastUtils.showLong(owner.context, owner.context.getString(R.string.net_error));
    }
}
