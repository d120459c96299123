package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.ImageView;

import com.velraNia.mobilecircle.entity.ChannelItem;

/**
 * Delayed task that flies a user-grid item to the end of the other grid.
 */
class UserChannelItemMoveTask implements Runnable {

	final ChannelWindow owner;

	final ImageView view;

	final int[] location;

	final ChannelItem item;

	final int position;

	UserChannelItemMoveTask(ChannelWindow channelWindow,
			final ImageView paramImageView, int[] pramInt,
			ChannelItem paramChannelItem, int pramPostion) {
		this.owner = channelWindow;
		this.view = paramImageView;
		this.location = pramInt;
		this.item = paramChannelItem;
		this.position =pramPostion;
	}

	@Override
	public void run() {
		try {
			int[] endLocation = new int[2];
			// \u83b7\u53d6\u7ec8\u70b9\u7684\u5176\u5b83\u680f\u76ee\u9879\u7684\u4f4d\u7f6e
			View localView1 = owner.otherGrid.getChildAt(owner.otherGrid
					.getLastVisiblePosition() - owner.otherGrid.getFirstVisiblePosition());
			localView1.getLocationInWindow(endLocation);

			owner.animateItemMove(view, location, endLocation, item,
					owner.userGrid);
			// Marks the source item so removeSelected can drop it when the animation ends.
			owner.userAdapter
					.setSelectedIndex(position);
		} catch (Exception localException) {
		}
	}
}
