/*
 * Keeps the emoji face panel and the soft keyboard from showing together. When the panel appears,
 * the keyboard attached to sendEditText's window is hidden, and hiding the panel does nothing.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.velraNia.mobilecircle.chatface.ChatFaceRelativeLayout;

class ChatFaceKeyboardHider implements ChatFaceRelativeLayout.FaceStateListener {
    final ArticleListPage outer;

    ChatFaceKeyboardHider(ArticleListPage articleListPage) {
        outer = articleListPage;
    }

    public void onPanelShown() {
        InputMethodManager inputmanger = (InputMethodManager) outer.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger != null) {
            inputmanger.hideSoftInputFromWindow(outer.sendEditText.getWindowToken(), 0);
        }
    }

    public void onPanelHidden() {
    }
}
