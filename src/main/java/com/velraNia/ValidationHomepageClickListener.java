/*
 * Opens a window with the mobile circle card for the validation's user name, titled with the
 * personal homepage string. The adapter's context is cast to Launcher for the window params, so
 * that context must be a Launcher.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.mobilecircle.entity.Validation;

class ValidationHomepageClickListener implements View.OnClickListener {
    final ValidationListAdapter adapter;
    final Validation validation;

    ValidationHomepageClickListener(ValidationListAdapter adapter, Validation validation) {
        this.adapter = adapter;
        this.validation = validation;
    }

    public void onClick(View v) {
        Launcher.getLauncher(adapter.context).openWindow(new MobileCircleCardView(adapter.context, validation.getUserName(), ((Launcher) adapter.context).getWindowParams()), "FriendViewControl", adapter.context.getString(R.string.personal_homepage), "");
    }
}
