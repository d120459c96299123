/*
 * Receives the server's shortcut menu and hands the XML to ChannelWindow.parseChannels; string
 * results, messages and failures are ignored.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;

class ChannelLoadCallback implements MobileApi.ResultCallback {

	final ChannelWindow owner;

	ChannelLoadCallback(ChannelWindow channelWindow) {
		this.owner = channelWindow;
	}

	@Override
	public void onResult(String data) {
	}

	@Override
	public void onObjectResult(Object data) {
		// parseChannels returns early on a null result.
		owner.parseChannels(owner.context5, (XmlDom) data);
	}

	@Override
	public void onMessage(String msg) {
	}

	@Override
	public void onFailure(String msg) {
	}
}
