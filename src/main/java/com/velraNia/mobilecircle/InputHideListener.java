/*
 * When the face panel opens, hides the soft keyboard of the owner's edit text window; closing the
 * panel does nothing, so the keyboard is not brought back.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.velraNia.mobilecircle.chatface.ChatFaceRelativeLayout;

// Hides the soft keyboard when the face panel is shown
class InputHideListener implements ChatFaceRelativeLayout.FaceStateListener {
    final CircleArticleView owner;

    InputHideListener(CircleArticleView v) { owner = v; }

    @Override
    public void onPanelShown() {
        InputMethodManager inputMethodManager = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then the keyboard is left as it is.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(owner.editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onPanelHidden() {

    }
}
