/*
 * Opens the Taobao orders page via TaoBaoTopMenuBar.showOrders with the bar's context, which must
 * be an Activity.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

/**
 * 点击订单菜单按钮时的事件监听器
 */
class TaoBaoOrdersClickListener implements View.OnClickListener {
	final TaoBaoTopMenuBar menuBar;

	TaoBaoOrdersClickListener(TaoBaoTopMenuBar taoBaoTopMenuBar) {
		this.menuBar = taoBaoTopMenuBar;
	}

	@Override
	public void onClick(View v) {
		TaoBaoTopMenuBar.showOrders(menuBar.context);
	}
}
