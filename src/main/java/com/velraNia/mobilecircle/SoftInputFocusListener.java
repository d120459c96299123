/*
 * Forces the soft keyboard to stay visible in the reply dialog's window. It runs on every focus
 * change, whether gaining or losing focus, and needs replyDialog to be non-null.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {
    final ArticleListPage owner;

    SoftInputFocusListener(ArticleListPage page) {
        owner = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Window window = owner.replyDialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
