/*
 * Yes-button handler of the upload-failure dialog; it calls submitScore again with the callback's
 * original submit flag, repeating the whole send.
 */
package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

class UploadFailRetryListener implements DialogInterface.OnClickListener
	{
        final SubmitResultCallback owner;

        UploadFailRetryListener(SubmitResultCallback callback)
        {
            owner = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
			owner.owner.submitScore(owner.submit);
        }
    }
