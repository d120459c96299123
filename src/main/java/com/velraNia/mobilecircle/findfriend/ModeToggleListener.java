/*
 * Switches ChuckBottle between text mode and voice mode. In text mode (bottleType 1) the edit box
 * shows and speakView reads as send; in voice mode (bottleType 2) the edit box hides and speakView
 * shows the talk prompt. The toggle button's background shows the mode that the next click
 * switches to.
 */
package com.velraNia.mobilecircle.findfriend;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.velraNia.R;

class ModeToggleListener implements View.OnClickListener {
    final ChuckBottle bottle;

    ModeToggleListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View v) {
        if (this.bottle.bottleType == 1) {
            this.bottle.bottleType = 2;
            this.bottle.editText.setVisibility(View.GONE);
            this.bottle.speakView.setText(this.bottle.getString(R.string.click_talk));
            this.bottle.keyboardButton.setBackgroundResource(R.drawable.chatting_setmode_keyboard_btn_normal);
            return;
        }
        // Any bottleType other than 1, including 2, lands in text mode.
        this.bottle.bottleType = 1;
        this.bottle.editText.setVisibility(View.VISIBLE);
        this.bottle.speakView.setText(this.bottle.getString(R.string.throw_out));
        this.bottle.keyboardButton.setBackgroundResource(R.drawable.chatting_setmode_voice_btn_normal);
    }
}
