/*
 * Yes-button handler of the submit-success dialog; its onClick body is empty, so the click runs no
 * game code here.
 */
package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

class CommitConfirmListener implements DialogInterface.OnClickListener
					{
					    final SubmitResultCallback owner;

					    CommitConfirmListener(SubmitResultCallback callback)
					    {
					        owner = callback;
					    }

					    @Override
					    public void onClick(DialogInterface dialog, int which)
					    {

					    }
					}
