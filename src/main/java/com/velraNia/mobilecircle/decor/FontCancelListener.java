/*
 * Cancel-button handler for the font dialog from FontDecorView.confirmDelete. Clicking it cancels
 * the dialog and changes nothing.
 */
package com.velraNia.mobilecircle.decor;

import android.content.DialogInterface;

class FontCancelListener  implements DialogInterface.OnClickListener{

    final FontDecorView fontView;
    FontCancelListener(FontDecorView owner){
        fontView = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
