/*
 * On each click it toggles the ExpandableTextView's expanded flag, notifies the expand listener,
 * requests a relayout and then passes the click to the view's own listener.
 */
package com.miraria.control;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
	final ExpandableTextView view;

	ExpandClickListener(ExpandableTextView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.expanded = !view.expanded;
		if (view.expandListener != null) {
			view.expandListener.onExpandStateChanged(view, view.expanded);
		}

		view.requestLayout();
		if (view.clickListener != null) {
			view.clickListener.onClick(v);
		}

	}
}
