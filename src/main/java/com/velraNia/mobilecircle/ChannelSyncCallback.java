/*
 * Callback for uploading the user's channel menu; it takes no action on any result, message or
 * failure, so the outcome never changes the window.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;

class ChannelSyncCallback implements MobileApi.ResultCallback {

	final ChannelWindow owner;

	ChannelSyncCallback(ChannelWindow channelWindow) {
		this.owner = channelWindow;
	}

	@Override
	public void onResult(String data) {
	}

	@Override
	public void onObjectResult(Object data) {

	}

	@Override
	public void onMessage(String msg) {
	}

	@Override
	public void onFailure(String msg) {
	}
}
