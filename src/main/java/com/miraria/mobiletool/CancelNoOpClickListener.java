/*
 * Dialog button handler whose click takes no action at all.
 */
package com.miraria.mobiletool;

import android.content.DialogInterface;

final class CancelNoOpClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
	}
}
