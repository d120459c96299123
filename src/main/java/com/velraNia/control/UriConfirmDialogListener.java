package com.velraNia.control;

import android.content.DialogInterface;
import android.content.Intent;

class UriConfirmDialogListener implements DialogInterface.OnClickListener {

	final CommonOpenUri activity;

    UriConfirmDialogListener( CommonOpenUri activity ) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        Intent data = new Intent();
        data.putExtra("res", "xxxx");

        // -1 is RESULT_OK. The res extra carries a fixed string rather than data from any event.
        activity.setResult(-1, data);

        this.activity.finish();
    }
}
