/*
 * Sends a tap on the default-sort label to ChannelWindow.fetchChannelConfig, which reloads both
 * channel lists from the server.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class ChannelEditClickListener implements View.OnClickListener {

	final ChannelWindow owner;

	ChannelEditClickListener(ChannelWindow channelWindow) {
		this.owner = channelWindow;
	}

	@Override
	public void onClick(View views) {
		owner.fetchChannelConfig();
	}
}
