/*
 * Editor action listener that sends the reply for its text view when the keyboard's send action
 * fires.
 */
package com.velraNia.mobilecircle;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velraNia.mobilecircle.view.MyTextViewEx;

class ReplyEditorActionListener implements TextView.OnEditorActionListener {
    final MyTextViewEx textView;
    final CircleArticleView owner;

    // 输入法点击“发送”时发送一条评论
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returns true only for IME_ACTION_SEND, marking the action as handled; any other action
        // returns false so default handling runs.
        boolean is_enter = true;
        switch (actionId) {
            default:
                is_enter = false;
                break;
            case EditorInfo.IME_ACTION_SEND:
                this.owner.sendReply(this.textView);
        }
        return is_enter;
    }

    ReplyEditorActionListener(CircleArticleView owner, MyTextViewEx textView) {
        this.owner = owner;
        this.textView = textView;
    }
}
