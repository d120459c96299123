/*
 * Finishes an item's move between the two channel grids once its snapshot animation ends, and
 * marks the window as busy while it runs.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.velraNia.mobilecircle.view.DragGrid;

class ChannelAnimationListener implements Animation.AnimationListener {

	final ChannelWindow owner;

	final ViewGroup container;

	final View animatedView;

	final GridView targetGrid;

	ChannelAnimationListener(ChannelWindow channelWindow, ViewGroup viewGroup,
			View view, GridView gridView) {
		this.owner = channelWindow;
		this.container = viewGroup;
		this.animatedView = view;
		this.targetGrid = gridView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The snapshot is taken off the overlay so it does not linger at the end point.
		container.removeView(animatedView);

		// \u6267\u884c\u753b\u9762\u7684\u5237\u65b0\u548c\u903b\u8f91\u7684\u6570\u636e\u589e\u52a0
		if (targetGrid instanceof DragGrid) {
			// targetGrid is the grid the item left: the user DragGrid means it went to the others,
			// so their new last label appears and the user adapter drops its selected item;
			// otherwise the user add cell returns and the other adapter drops its item.
			owner.otherAdapter
					.setLastLabelVisible(true);// \u6700\u540e\u7684New\u5b57\u6837\u663e\u793a\u51fa\u6765\uff0c\u79fb\u52a8\u52a8\u753b\u6709\u7ee7\u627f\uff0c\u4e00\u5f00\u59cb\u9690\u85cf\u7684\uff01
			owner.otherAdapter.notifyDataSetChanged();
			owner.userAdapter.removeSelected();
		} else {
			owner.userAdapter.setShowAddItem(true);
			owner.userAdapter.notifyDataSetChanged();
			owner.otherAdapter.removeSelected();
		}
		// Cleared last, so taps stay blocked until both adapters are updated.
		owner.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.animating = true;
	}

}
