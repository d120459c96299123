/*
 * No-button handler of the PK result dialog; it cancels the dialog and keeps the
 * SubmitResultCallback that showed it.
 */
package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

class PkResultCancelListener implements DialogInterface.OnClickListener
					{
					    final SubmitResultCallback owner;

					    PkResultCancelListener(SubmitResultCallback callback)
					    {
					        owner = callback;
					    }

					    @Override
					    public void onClick(DialogInterface dialog, int which)
					    {
					        dialog.cancel();
					    }
					}
