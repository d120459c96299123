/*
 * Closes the dialog it was given when the close icon from showAdDialog is tapped, leaving the game
 * data and the list untouched.
 */
package com.velraNia.mobilecircle;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final CloudComputerView outer;
    final Dialog dialog;

    DialogDismissListener(CloudComputerView cloudComputerView, Dialog dialog) {
        outer = cloudComputerView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
