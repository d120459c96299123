/*
 * Passes taps on the login button to LoginView.attemptLogin, which checks the form and submits the
 * credentials.
 */
package com.velraNia;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginView owner;
    LoginClickListener(LoginView owner) {
        this.owner=owner;

    }
    @Override
    public void onClick(View v) {
        owner.attemptLogin(1);


    }
}
