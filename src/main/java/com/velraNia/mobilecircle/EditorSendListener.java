/*
 * Sends the reply typed in the editor when the keyboard's action key fires. The editor action ID
 * arrives in the parameter named keyCode. KEYCODE_BACK has the value 4, the same value as
 * EditorInfo.IME_ACTION_SEND.
 */
package com.velraNia.mobilecircle;

import android.view.KeyEvent;
import android.widget.TextView;

import com.velraNia.mobilecircle.view.MyTextViewEx;

class EditorSendListener implements TextView.OnEditorActionListener {
    final MyTextViewEx editText;
    final ArticleListPage owner;

    EditorSendListener(ArticleListPage page, MyTextViewEx et) {
        owner = page;
        editText = et;
    }

    @Override
    public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.sendReply(editText);
            return true;
        }
        // Returning false for any other action leaves it to the editor's default handling.
        return false;
    }
}
