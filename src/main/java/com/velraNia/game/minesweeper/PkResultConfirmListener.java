/*
 * Yes-button handler of the PK result dialog; its onClick body is empty, so the click runs no game
 * code here.
 */
package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

class PkResultConfirmListener implements DialogInterface.OnClickListener
					{
					    final SubmitResultCallback owner;

					    PkResultConfirmListener(SubmitResultCallback callback)
					    {
					        owner = callback;
					    }

					    @Override
					    public void onClick(DialogInterface dialog, int which)
					    {
					    }
					}
