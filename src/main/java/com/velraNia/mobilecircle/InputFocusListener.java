package com.velraNia.mobilecircle;

import android.view.View;
import android.view.WindowManager;

class InputFocusListener implements View.OnFocusChangeListener {
    final CircleArticleView owner;

    // 输入框焦点变化
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Sets SOFT_INPUT_STATE_ALWAYS_VISIBLE on every focus change, whether focus is gained or lost.
        this.owner.replyDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    InputFocusListener(CircleArticleView owner) {
        this.owner = owner;
    }
}
