/*
 * Base for tabs that build their own view: the constructor inflates the layout from getLayoutId
 * and then calls initViews, and onShow reloads through loadData.
 */
package com.velraNia.pet;

import android.content.Context;
import android.view.View;

public abstract class BaseTab {
	protected Context context;
	protected View rootView;
	protected int width;

	public BaseTab(Context context, int width) {
		this.context = context;
		this.width = width;
		rootView = View.inflate(context, getLayoutId(), null);
		// This runs before subclass field initializers, so a subclass field with an initializer
		// would overwrite what initViews assigned.
		initViews();
	}

	public View getView() {
		return rootView;
	}

	public View findView(int id) {
		return rootView.findViewById(id);
	}

	public abstract void initViews();

	public abstract int getLayoutId();

	public abstract void loadData();

	// Called when the tab is selected.
	public void onShow() {
		loadData();
	}
}
