/*
 * Forwards a click on a reply text to the owner's sendReply. It passes the text view held since
 * construction, not the clicked view.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.view.MyTextViewEx;

// Opens the input for the clicked reply text
class ReplyTextClickListener implements View.OnClickListener {
    final CircleArticleView owner;
    final MyTextViewEx textView;

    ReplyTextClickListener(CircleArticleView v, MyTextViewEx tv) {
        owner = v; textView = tv;
    }

    @Override
    public void onClick(View v) {
        owner.sendReply(textView);
    }
}
