/*
 * Confirm button handler for the calendar background choice. With no selection it shows a toast
 * and leaves the dialog open.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.Setting;

class ConfirmClickListener4 implements DialogInterface.OnClickListener {
	final CalendarWidget widget;

	ConfirmClickListener4(CalendarWidget owner) {
		widget = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (widget.bgPath.equals(""))
			Setting.showToast(widget.context, widget.context.getString(R.string.ex_sidebarcalenda_select1));
		else {
			// bgPath has the form url|styles, with styles split by colons. For example, u|a_1:b_2
			// gives url u and styles a_1 and b_2.
			String url = widget.bgPath.split("\\|")[0];
			String[] styles = widget.bgPath.split("\\|")[1].split(":");
			widget.downloadBackground(url, styles);
			// Clearing the selection makes a later confirm without a new choice show the toast
			// again.
			widget.bgPath = "";
			dialog.cancel();
		}
	}
}
