package com.velraNia.control;

import android.app.Activity;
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

        // The res extra carries a fixed string rather than data from any event.
        activity.setResult(Activity.RESULT_OK, data);

        this.activity.finish();
    }
}
