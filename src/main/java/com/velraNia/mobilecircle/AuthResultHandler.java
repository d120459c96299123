/*
 * Handler that turns authorization result messages into toasts for an AccountListView, choosing
 * the wording by the host's firstLoad flag and closing its shareHelper on failure or cancel.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

class AuthResultHandler extends Handler{

	final AccountListView host;

	AuthResultHandler(AccountListView host){
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only codes 303, 202 and 404 are handled; any other code falls through with no action.
		switch (msg.what) {

			case 303:
				// 授权失败
				if(host.firstLoad){
					ToastUtils.showLongRes(R.string.auth_error2);
				}else{
					ToastUtils.showLongRes(R.string.unbind_fail_des);
				}
				// shareHelper may be null, so it is dismissed only when present.
				if (host.shareHelper != null) {
					host.shareHelper.dismiss();
				}
				break;

			case 202:
				// 授权取消
				if(host.firstLoad){
					ToastUtils.showLongRes(R.string.auth_cancel2);
				}else{
					ToastUtils.showLongRes(R.string.unbind_cancle);
				}
				if (host.shareHelper != null) {
					host.shareHelper.dismiss();
				}
				break;

			case 404:
				// 授权成功
					ToastUtils.showLongRes(R.string.auth_complete);
					// The success case passes the whole message on to the host and leaves
					// shareHelper open.
					host.handlePlatformMessage(msg);

				break;
		}
	}
}
