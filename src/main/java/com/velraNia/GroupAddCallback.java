/*
 * Handles the reply to a join-group request from one result row. The failure string "onFail" shows
 * a network-error toast; any other reply removes that row from the adapter's list. The grid is
 * refreshed in both cases. Only an XmlDom reply goes on to have its success code read.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

class GroupAddCallback implements QqNetworkApi.ResultListener {
	GroupAddCallback(GroupAddClickListener clickListener) {
		this.parent = clickListener;
	}

	final GroupAddClickListener parent;

	@Override
	public void onObjectReceived(Object result) {
		int val;

		// The row index was captured when the row was bound, so removal targets the position the
		// user clicked.
		if (result.equals("onFail"))
			ToastUtils.showLongRes(R.string.net_error);
		else
			parent.adapter.groups.remove(parent.position);
		parent.adapter.notifyDataSetChanged();
		// 失败时返回的是字符串,不能按XmlDom解析
		if (!(result instanceof XmlDom))
			return;

		XmlDom dom = (XmlDom) result;
		String successStr = dom.text("success");
		val = StringUtils2.toInt(successStr);

		// The success text becomes an int. For example "1" adds the group to the launcher and
		// records it as joined, "2" shows the failure toast and "3" shows the waiting toast. Any
		// other code ends silently.
		switch (val) {
		case 1:
			if (Launcher.getLauncher(parent.adapter.getOwner().windowContext) != null) {
				Launcher.getLauncher(parent.adapter.getOwner().windowContext).addQQGroup(
						parent.groupInfo);
			}
			ToastUtils.showLongRes(R.string.qq_add_group_success);
			JsonParser.addJoinedGroup(parent.adapter.getOwner().windowContext, parent.groupInfo.getGroupId());
			break;
		case 2:
			ToastUtils.showLongRes(R.string.qq_add_group_fail);
			break;
		case 3:
			ToastUtils.showLongRes(R.string.qq_add_group_wait);
			break;
		}
	}

	@Override
	public void onXmlReceived(XmlDom result) {}
}
