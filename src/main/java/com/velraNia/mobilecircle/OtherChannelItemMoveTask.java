/*
 * Runs 50 ms after a channel from the other grid was added to the user adapter, flying its
 * snapshot to the user grid's last visible cell, which is where the new item sits.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.ImageView;

import com.velraNia.mobilecircle.entity.ChannelItem;

class OtherChannelItemMoveTask implements Runnable {

	final ChannelWindow owner;

	final ImageView view;

	final int[] location;

	final ChannelItem item;

	final int position;

	OtherChannelItemMoveTask(ChannelWindow channelWindow,
			final ImageView view, int[] location,
			ChannelItem item, int position) {
		this.owner = channelWindow;
		this.view = view;
		this.location = location;
		this.item = item;
		this.position = position;
	}

	@Override
	public void run() {
		// Any exception here is caught and ignored, so the move simply shows no animation.
		try {
			int[] endLocation = new int[2];
			// The child index is last minus first visible position, the last cell currently on
			// screen.
			View lastChild = owner.userGrid.getChildAt(owner.userGrid
					.getLastVisiblePosition() - owner.userGrid.getFirstVisiblePosition());
			lastChild.getLocationInWindow(endLocation);// \u79fb\u52a8\u52a8\u753b
			owner.animateItemMove(view, location, endLocation, item,
					owner.otherGrid);

			// Marks the tapped position so ChannelAnimationListener can drop it from the other
			// adapter when the flight ends.
			owner.otherAdapter.setSelectedPosition(position);
		} catch (Exception e) {
		}
	}
}
