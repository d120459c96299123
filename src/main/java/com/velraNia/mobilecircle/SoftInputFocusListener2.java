/*
 * Forces the comment dialog's soft keyboard to stay visible whenever the watched view's focus
 * changes, on both gain and loss.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.view.WindowManager;

class SoftInputFocusListener2 implements View.OnFocusChangeListener {
	final ThemeDetailView owner;

	SoftInputFocusListener2(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		owner.commentDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

	}
}
