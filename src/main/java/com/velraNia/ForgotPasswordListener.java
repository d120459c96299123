/*
 * Handles taps on the forgot-password link by opening the forgot-password screen through the
 * Launcher for the stored context.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class ForgotPasswordListener implements View.OnClickListener {
	final LoginView owner;
	final Context context;

	ForgotPasswordListener(LoginView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The login view stays open here, unlike in RegisterClickListener.
		Launcher.getInstance(context).openForgotPassword();

	}
}
