/*
 * Closes the add-member panel when the hide icon is clicked.
 */
package com.velraNia;

import android.view.View;

class HideClickListener2 implements View.OnClickListener {
    final AddMemberView host;

    HideClickListener2(AddMemberView memberView) {
        this.host = memberView;
    }

    @Override
    public void onClick(View view) {
        this.host.dismiss();
    }
}
