package com.velraNia.mobilecircle;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
    final CircleArticleView owner;

    // 输入框焦点变化
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Sets the soft input mode to 5 on every focus change, whether focus is gained or lost.
        this.owner.replyDialog.getWindow().setSoftInputMode(5);
    }

    InputFocusListener(CircleArticleView owner) {
        this.owner = owner;
    }
}
