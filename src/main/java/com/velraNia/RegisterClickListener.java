/*
 * On a tap, opens the registration screen through the Launcher and passes on the login view's
 * returnTarget so the later destination is kept, then closes the login view.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class RegisterClickListener implements View.OnClickListener {
    final LoginView owner;
    final Context context;

    RegisterClickListener(LoginView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.getInstance(context) != null) {
            Launcher.getInstance(context).openRegister(owner.returnTarget);
        }
        // The view closes even when there is no Launcher instance, in which case no register
        // screen opens.
        owner.closeWindow();

    }
}
