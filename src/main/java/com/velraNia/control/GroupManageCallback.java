/*
 * Handles the reply to a group-manage request built by QQGroupHelper.requestGroupManage. onFinish
 * hides the waiting dialog by posting a DismissWaitingRunnable to the launcher's UI thread.
 * onSuccess shows the server's tips text as a toast when it is not empty and notifies the optional
 * callback with null. onFail only shows a network error toast.
 */
package com.velraNia.control;

import android.content.Context;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

final class GroupManageCallback implements NetworkUtils.Callback<XmlDom> {

	final Context context;
	final LoadingDialog2 waitingDialog;
	final ResultCallback2 callback;
	final int code;
	final String friendName;

	GroupManageCallback(Context context, LoadingDialog2 dialog,
			ResultCallback2 callback,int code,String FriendUserName) {
		this.context = context;
		this.waitingDialog = dialog;
		this.callback = callback;
		this.code = code;
		this.friendName = FriendUserName;
	}

	@Override
	public void onFinish(String msg) {
		Launcher.getLauncher(context).runOnUiThread(
				new DismissWaitingRunnable(GroupManageCallback.this));
	}

	@Override
	public void onStart(String url) {

	}

	@Override
	public void onSuccess(XmlDom rt, String startMethod) {
		String tips = rt.text("tips");
		if (!TextUtils.isEmpty(tips)) {
			ToastUtils.show(context, tips);
		}

		if (callback!=null){
			callback.onResult(null);
		}
		
		// Only code 3 sends the default follow-up message, and it goes to friendName as a
		// one-to-one chat (isGroup false).
		if(code==3){
			QQGroupHelper.sendQQMessage(friendName, context,false);
		}
	}

	@Override
	public void onFail(NetworkUtils.NetworkFialEnum fialEnum, String url, String result) {
		ToastUtils.showRes(context, R.string.net_error);
	}
}
