/*
 * Runs 50 ms after a user channel was added to the other adapter, flying its snapshot to the other
 * grid's last visible cell, where that item now sits.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.ImageView;

import com.velraNia.mobilecircle.entity.ChannelItem;

class UserChannelItemMoveTask implements Runnable {

	final ChannelWindow owner;

	final ImageView view;

	final int[] location;

	final ChannelItem item;

	final int position;

	UserChannelItemMoveTask(ChannelWindow channelWindow,
			final ImageView view, int[] location,
			ChannelItem item, int position) {
		this.owner = channelWindow;
		this.view = view;
		this.location = location;
		this.item = item;
		this.position =position;
	}

	@Override
	public void run() {
		try {
			int[] endLocation = new int[2];
			// \u83b7\u53d6\u7ec8\u70b9\u7684\u5176\u5b83\u680f\u76ee\u9879\u7684\u4f4d\u7f6e
			View lastChild = owner.otherGrid.getChildAt(owner.otherGrid
					.getLastVisiblePosition() - owner.otherGrid.getFirstVisiblePosition());
			// The cell index is last minus first visible position, so it is the last cell on
			// screen.
			lastChild.getLocationInWindow(endLocation);

			owner.animateItemMove(view, location, endLocation, item,
					owner.userGrid);
			// Marks the tapped index so ChannelAnimationListener can remove it from the user
			// adapter when the flight ends; exceptions are caught and ignored.
			owner.userAdapter
					.setSelectedIndex(position);
		} catch (Exception e) {
		}
	}
}
