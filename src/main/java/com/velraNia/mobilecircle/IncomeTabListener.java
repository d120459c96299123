/*
 * Switches the NewMobileIncomeDetail header between the two income tabs. It sets currentTab,
 * relabels the three captions from string resources and shows the totals that IncomeListCallback
 * cached. It then triggers the first load of a tab whose list has no adapter yet.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.widget.ListView;

import com.velraNia.R;
import com.velraNia.mobilecircle.view.IncomeTabScrollView;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

class IncomeTabListener implements IncomeTabScrollView.TabSelectedListener {
    final NewMobileIncomeDetail owner;
    final Context context;

    IncomeTabListener(NewMobileIncomeDetail owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onTabSelected(int selectedIndex) {
        if (selectedIndex == 0) {
            owner.currentTab = 0;
            owner.tvCurrent.setText(context.getString(R.string.current_mobi));
            owner.tvPay.setText(context.getString(R.string.has_pay_mobi));
            owner.tvRecharge.setText(context.getString(R.string.recharge_mobi));
            // mobiTitle and mobiLabel come from the latest page-0 mobi response; jinbiLabel and
            // tabTitle below come from the jinbi one.
            owner.tvCurrentMoney.setText(owner.mobiTitle);
            owner.tvPayMoney.setText(owner.mobiLabel);
        } else if (selectedIndex == 1) {
            owner.currentTab = 1;
            owner.tvCurrent.setText(context.getString(R.string.Current_Coins));
            owner.tvPay.setText(context.getString(R.string.coin_income));
            owner.tvRecharge.setText(context.getString(R.string.exchange_withdrawals));
            owner.tvCurrentMoney.setText(owner.jinbiLabel);
            owner.tvPayMoney.setText(owner.tabTitle);
        }
        // Load the page the first time its tab is shown
        PullToRefreshListView targetView = (PullToRefreshListView) owner.pageViews.get(selectedIndex);
        ListView listView = targetView.getRefreshableView();
        // A null adapter marks a tab that was never loaded. pageViews must hold a
        // PullToRefreshListView at selectedIndex, or the cast throws.
        if (listView.getAdapter() == null) {
            owner.loadPage(selectedIndex);
        }
    }
}
