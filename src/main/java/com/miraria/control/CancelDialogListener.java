/*
 * Handles "no" on the retry dialog shown after a failed download by cancelling that dialog, so no
 * new download is started.
 */
package com.miraria.control;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener{
    final DownloadCallback callBack;

    CancelDialogListener(DownloadCallback _CallBack)
    {
        this.callBack = _CallBack;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    	arg0.cancel();
    }
}
