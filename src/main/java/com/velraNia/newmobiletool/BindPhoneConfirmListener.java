package com.velraNia.newmobiletool;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;

// The cloud PC needs a bound phone: "confirm" opens the bind-phone page.
final class BindPhoneConfirmListener implements DialogInterface.OnClickListener {
    final Context context;

    BindPhoneConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).showBindPhonePage();
        }
    }
}
