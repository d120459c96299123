/*
 * Top bar with one button for the income-detail view. Its title is a literal string rather than a
 * string resource, and its tap goes to IncomeDetailClickListener.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.AbsoluteLayout;

public class IncomeDetailTopMenuBar extends CommonTopMenuBar {


	public IncomeDetailTopMenuBar(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		setLayoutParams(params);
	}

	private OnClickListener[] createClickListeners() {
		OnClickListener[] listeners = new OnClickListener[1];
		// Index 0 here pairs with title 0 from getMenuTitles.
		listeners[0] = new IncomeDetailClickListener(this);
		return listeners;
	}

	@Override
	public String[] getMenuTitles() {
		String[] titles = new String[1];
		titles[0] = "筛选";
		return titles;
	}

	@Override
	public OnClickListener[] getMenuListeners() {
		return createClickListeners();
	}
}
