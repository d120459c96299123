/*
 * Cancels the dialog whose button was pressed; the button index is ignored, so any button it is
 * attached to dismisses the dialog.
 */
package com.velraNia;

import android.content.DialogInterface;

class DialogCancelListener3 implements DialogInterface.OnClickListener {
	final ClassifyAndroidPage owner;

	DialogCancelListener3(ClassifyAndroidPage classifyAndroidPage) {

		owner = classifyAndroidPage;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
	}

}
