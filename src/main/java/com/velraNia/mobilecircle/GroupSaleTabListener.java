/*
 * Records the selected tab and loads that tab's data only once. Index 0 loads group sales while
 * groupSaleData is null, and index 1 loads the second list while saleList is null. Other indexes
 * only update currentTab.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.view.CommonTabScrollView;

class GroupSaleTabListener implements CommonTabScrollView.TabSelectedListener {
    final NewGroupSaleWindow owner;

    GroupSaleTabListener(NewGroupSaleWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(int selectedIndex) {
        owner.currentTab = selectedIndex;
        if (selectedIndex == 0) {
            if (owner.groupSaleData == null)
                owner.loadGroupSales();
        } else if (selectedIndex == 1) {
            if (owner.saleList == null)
                owner.loadMySales();
        }
    }
}
