/*
 * Feeds the room-list reply to QqNetworkApi.parseRoomList, which caches the XML, builds the room
 * list and notifies the listener. Stop and failure reach the listener as the Strings "Stop" and
 * "Fail", so on a failed fetch it may see both.
 */
package com.velraNia.control;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;

final class RoomListCallback2 implements NetworkUtils.Callback<XmlDom> {
	final QqNetworkApi.ResultListener listener;
	final Context context;
	
	RoomListCallback2(QqNetworkApi.ResultListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onStart(String url) {
	}

	@Override
	public void onStop(String url) {
		if (listener != null)
			listener.onObjectReceived("Stop");
	}

	@Override
	public void onSuccess(XmlDom xml, String url) {
		// parseRoomList checks for null xml itself and returns before caching or notifying, so a
		// null reply produces no callback here.
		QqNetworkApi.parseRoomList(context, listener, xml);
	}

	@Override
	public void onFail(NetworkUtils.NetworkFialEnum failType, String descript,
			String url) {
		if (listener != null)
			listener.onObjectReceived("Fail");
	}

}
