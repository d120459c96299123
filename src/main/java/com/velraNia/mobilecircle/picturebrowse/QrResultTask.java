/*
 * Final step of QR decoding, run on the handler's thread. A non-empty result is opened as a link
 * and the viewer is closed; a null or empty result shows a failure toast and leaves the viewer
 * open.
 */
package com.velraNia.mobilecircle.picturebrowse;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.ToastUtils;

class QrResultTask implements Runnable
{
	final QrDecodeTask task;

	final String result;

	QrResultTask(QrDecodeTask qrdecodetask, String value)
	{
		task = qrdecodetask;
		result = value;
	}

	public void run()
	{
		if (!TextUtils.isEmpty(result))
		{
			// The link is opened before the viewer is removed. The launcher is told the popup
			// closed even when the viewer was already detached.
			task.parent.browser.openLink(result, "");
			if (task.parent.browser.popupView != null
					&& task.parent.browser.popupView.getParent() != null)
			{
				((ViewGroup) task.parent.browser.popupView.getParent())
						.removeView(task.parent.browser.popupView);
				task.parent.browser.popupView = null;
			}
			if ((Launcher.getLauncher(task.parent.browser.context)) != null)
				Launcher.getLauncher(task.parent.browser.context).onPopupClosed();
		}
		else
		{
			ToastUtils.showLong(task.parent.browser.context
					.getString(R.string.find_TwoDCode_fail));
		}
	}
}
