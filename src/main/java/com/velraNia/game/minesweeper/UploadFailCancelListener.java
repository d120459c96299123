/*
 * No-button handler of the upload-failure dialog; it cancels the dialog without resending, so the
 * score stays unsent.
 */
package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

class UploadFailCancelListener implements DialogInterface.OnClickListener
	{
    final SubmitResultCallback owner;

    UploadFailCancelListener(SubmitResultCallback callback)
    {
    	owner = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	 dialog.cancel();
	}
	}
