/*
 * Shows the waiting dialog in the given context; QQGroupHelper posts it to the launcher's UI
 * thread before sending a group-manage request.
 */
package com.velraNia.control;

import android.content.Context;

import com.velraNia.mobilecircle.tool.LoadingDialog2;

final class ShowWaitingRunnable implements Runnable {
	ShowWaitingRunnable(LoadingDialog2 dialog, Context ctx) {
		this.waitingDialog = dialog;
		this.context=ctx;
	}

	final LoadingDialog2 waitingDialog;
	final Context context;

	@Override
	public void run() {
		waitingDialog.show(context, true);
	}
}
