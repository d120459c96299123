/*
 * Dialog button handler that cancels the dialog whose button was pressed, whichever button it was.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class CancelClickListener8 implements DialogInterface.OnClickListener {
	final CalendarWidget widget;

	CancelClickListener8(CalendarWidget owner) {
		widget = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
