package com.velraNia.control;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.velraNia.QQGroupListInfo;
import com.velraNia.Setting;
import com.miraria.mobiletool.NetworkUtils;

import java.util.List;

/**
 * Handles the friend-group list reply for fetchGroupList. On success it stores the raw XML under
 * the "cache_groupList" preference that loadGroupList replays next time, then parses the reply and
 * delivers the List<QQGroupListInfo>. On stop the listener gets the String "Stop", so it must
 * check the type of what it receives. Failures are ignored.
 */
final class GroupListCallback2 implements NetworkUtils.Callback<XmlDom> {
	final QqNetworkApi.ResultListener listener;
	final Context context;
	
	GroupListCallback2(QqNetworkApi.ResultListener listener, Context context) {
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
		if (xml != null) {
			// The cache is written before parsing, so the stored copy is always the latest
			// non-null reply, whatever parseGroupList yields.
			Setting.setPref(context, "cache_groupList",
					xml.toString());
			List<QQGroupListInfo> list = QqNetworkApi.parseGroupList(xml);
			if (listener != null)
				listener.onObjectReceived(list);
		}
	}

	@Override
	public void onFail(NetworkUtils.NetworkFialEnum failType, String descript,
			String url) {
	}

}
