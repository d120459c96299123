/*
 * Forwards a tap on the income-detail menu button to the parent NewMobileIncomeDetail, which shows
 * its current menu. The bar must be a direct child of that view or the cast throws.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

import com.velraNia.mobilecircle.NewMobileIncomeDetail;

/**
 * 点击收益明细菜单按钮时的事件监听器
 */
class IncomeDetailClickListener implements View.OnClickListener {
	final IncomeDetailTopMenuBar menuBar;

	IncomeDetailClickListener(IncomeDetailTopMenuBar incomeDetailTopMenuBar) {
		this.menuBar = incomeDetailTopMenuBar;
	}

	@Override
	public void onClick(View v) {
		NewMobileIncomeDetail detail = (NewMobileIncomeDetail) menuBar.getParent();
		detail.showCurrentMenu();
	}
}
