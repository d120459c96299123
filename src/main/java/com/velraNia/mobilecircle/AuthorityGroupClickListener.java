/*
 * Opens the group stored under the authority_group preference on click, and does nothing when that
 * preference is empty or missing.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.miraria.mobiletool.Setting;

class AuthorityGroupClickListener implements View.OnClickListener {

    final CircleMenuView owner;
    final Context context;

    AuthorityGroupClickListener(CircleMenuView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void onClick(View view) {
        // The value is read from the miraria Setting store but opened through the velraNia Setting
        // class; the empty default makes a missing key a no-op.
        if (!TextUtils.isEmpty(Setting.getString(context, "authority_group", ""))) {
            com.velraNia.Setting.openGroup(context, Setting.getString(context, "authority_group", ""));
        }
    }
}
