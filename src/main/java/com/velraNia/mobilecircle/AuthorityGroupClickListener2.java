/*
 * Opens the authority group saved under the authority_group key, and does nothing when that value
 * is empty or unset.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.miraria.mobiletool.Setting;

class AuthorityGroupClickListener2 implements View.OnClickListener {
    final MobileCirclePanel owner;

    AuthorityGroupClickListener2(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View view) {
        // The imported Setting reads the saved value; the fully qualified velraNia Setting opens
        // it.
        if (!TextUtils.isEmpty(Setting.getString(this.owner.context, "authority_group", ""))) {
            com.velraNia.Setting.openAuthorityGroup(this.owner.context, Setting.getString(this.owner.context, "authority_group", ""));
        }
    }
}
