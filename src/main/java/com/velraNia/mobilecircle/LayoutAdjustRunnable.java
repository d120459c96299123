/*
 * Places the ding count badge over the ding view and sets the bottom action bar's padding and
 * height from values held in Setting.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.RelativeLayout;

import com.velraNia.R;
import com.velraNia.Setting;

class LayoutAdjustRunnable implements Runnable {
	final ThemeDetailView owner;

	LayoutAdjustRunnable(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void run() {

		View dingCountView = owner.contentView
				.findViewById(R.id.detail_dingcount);
		View rlActions = owner.contentView.findViewById(R.id.main_bottom);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dingCountView
				.getLayoutParams();

		final int location[] = new int[2];
		owner.dingView.getLocationInWindow(location);
		// The badge's left margin is the horizontal centre of dingView in window coordinates, for
		// example x 100 and width 40 give 120.
		int countX = location[0] + owner.dingView.getWidth() / 2;

		lp.leftMargin = countX;
		// The top sits countBadgeOffset above dingView's top inside the bar, moved down by
		// dingView's top padding.
		lp.topMargin = rlActions.getTop() + owner.dingView.getTop()
				- Setting.countBadgeOffset
				+ owner.dingView.getPaddingTop();

		dingCountView.setLayoutParams(lp);

		rlActions.setPadding(Setting.paddingHorizontal, Setting.paddingVertical,
				Setting.paddingHorizontal, Setting.paddingVertical);

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rlActions
				.getLayoutParams();
		lp1.height = Setting.bottomBarHeight;
		rlActions.setLayoutParams(lp1);

	}
}
