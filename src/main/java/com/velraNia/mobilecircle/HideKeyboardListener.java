/*
 * Face panel state listener: when the panel appears it hides the soft keyboard tied to the comment
 * field, so the two are not shown together; hiding the panel does nothing.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.velraNia.mobilecircle.chatface.ChatFaceRelativeLayout;

/**
 * 隐藏或显示表情键盘监听
 */
class HideKeyboardListener implements ChatFaceRelativeLayout.FaceStateListener {

	public void onPanelShown() {
		// 隐藏软键盘
		final InputMethodManager imm = (InputMethodManager) owner.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) {
			imm.hideSoftInputFromWindow(owner.commentEditText.getWindowToken(), 0);
		}
	}

	public void onPanelHidden() {
	}
	final ThemeDetailView owner;

	HideKeyboardListener(ThemeDetailView owner) {
		this.owner = owner;
	}
}
