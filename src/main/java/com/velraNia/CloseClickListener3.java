/*
 * Closes the add-member panel when the close icon is clicked.
 */
package com.velraNia;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
    final AddMemberView host;

    CloseClickListener3(AddMemberView memberView) {
        this.host = memberView;
    }

    @Override
    public void onClick(View view) {
        this.host.dismiss();
    }
}
