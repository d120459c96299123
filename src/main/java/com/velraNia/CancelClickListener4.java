/*
 * Closes the add-member panel when the cancel button is clicked.
 */
package com.velraNia;

import android.view.View;

class CancelClickListener4 implements View.OnClickListener {
    final AddMemberView host;

    CancelClickListener4(AddMemberView memberView) {
        this.host = memberView;
    }

    @Override
    public void onClick(View view) {
        this.host.dismiss();
    }
}
