/*
 * Takes room search replies. A list result replaces the window's groups in place, then creates and
 * attaches the grid adapter on the first delivery or refreshes it on later ones.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.control.QqNetworkApi;

import java.util.List;

class RoomQueryCallback implements QqNetworkApi.ResultListener {
	RoomQueryCallback(QQFindRoomsView owner) {
		this.owner = owner;
	}

	final QQFindRoomsView owner;

    @Override
	public void onObjectReceived(Object result) {
		// A null or String result returns early, leaving the current groups and query fields
		// untouched.
		if ((result == null) || ((result instanceof String)))
			return;
		// The list is refilled in place because the adapter holds this same instance.
		this.owner.groups.clear();
		this.owner.groups.addAll((List) result);
		if (this.owner.adapter == null) {
			this.owner.adapter = this.owner.new GroupListAdapter(
					this.owner.windowContext, this.owner.groups);
			this.owner.resultGrid.setAdapter(this.owner.adapter);
		} else {
			this.owner.adapter.setGroups(this.owner.groups);
		}
		// Clearing both queries means a later doSearch with both criteria or neither checked sends
		// empty queries.
		this.owner.roomNameQuery = "";
		this.owner.createNameQuery = "";
	}

    @Override
	public void onXmlReceived(XmlDom result) {
	}
}
